package app.server;

/**
 * Config that defines the allowed origins, the names of the index files and the request handler.
 */
public interface ServerConfig {
    /**
     * Allowed origins.
     */
    String[] getAllowedOrigins();

    /**
     * Names of the index files.
     */
    String[] getIndexFiles();

    /**
     * The request handler.
     */
    ServerHandler getHandler();
}
