package com.quaviro.keyboard.theme;

import android.net.Uri;

import com.quaviro.keyboard.theme.Galaxys7.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * Starts the stub server of stubs/server once, at the address of the server_url setting, over a
 * copy of stubs/data that tests may change.
 */
public final class StubServers {
    private static StubServer server;
    private static Path data;

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            data = Files.createTempDirectory("stub-data");
            Path source = Paths.get("stubs/data");
            try (Stream<Path> files = Files.walk(source)) {
                files.forEach(file -> {
                    try {
                        Path target = data.resolve(source.relativize(file).toString());
                        if (Files.isDirectory(file)) {
                            Files.createDirectories(target);
                        } else {
                            Files.copy(file, target);
                        }
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
            server = new StubServer(port, data);
        }
        return server;
    }

    /** The folder that the server serves; a test that changes a file there puts it back. */
    public static Path data() {
        return data;
    }
}
