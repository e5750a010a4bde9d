package databaseserver;

import database.DatabaseEndpoints;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

/**
 * The realtime database's stand-in for the referral and survey tests: a server on a new folder, with
 * the app's database address pointed at it, as a run with -Ddatabase does.
 */
public final class TestDatabase {

    private TestDatabase() {
    }

    public static DatabaseServer start() {
        try {
            DatabaseServer server = new DatabaseServer(Files.createTempDirectory("database").toFile());
            DatabaseEndpoints.pointAt(RuntimeEnvironment.getApplication(), server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
