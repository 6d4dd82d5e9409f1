/*
 * Holds a server's host, path, query, scheme and port, along with an AuthProvider and region,
 * user-agent and locale strings. Each is kept in a public final field that the constructor sets
 * once.
 */
package app.core2;

import auth.AuthProvider;

public class ServerConfig {
    public final String host;
    public final String path;
    public final String query;
    public final String scheme;
    public final AuthProvider auth;
    public final String region;
    public final String userAgent;
    public final String locale;
    public final int port;

    public ServerConfig(String host, String path, String rawQuery, String scheme, AuthProvider auth, String region, String userAgent, String locale, int port) {
        this.host = host;
        this.path = path;
        // The rawQuery argument is stored unchanged as query.
        this.query = rawQuery;
        this.scheme = scheme;
        this.auth = auth;
        this.region = region;
        this.userAgent = userAgent;
        this.locale = locale;
        this.port = port;
    }
}
