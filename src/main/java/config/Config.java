package config;

import org.threeten.bp.LocalDateTime;

/** The clock the availability checks compare publishedAt with. */
public final class Config {
    private Config() {
    }

    /**
     * The device's local time with no zone, which is how publishedAt is compared.
     */
    public static LocalDateTime currentDate() {
        return LocalDateTime.now();
    }
}
