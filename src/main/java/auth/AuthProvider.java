package auth;

/**
 * Authentication held by app.core2.ServerConfig.
 */
public interface AuthProvider {
}
