package com.norsalix.art;

import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.stub.ContentStubServer;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** The content stand-in server of one test: started on a free port, the app pointed at it, stopped after. */
public final class ContentServer extends ExternalResource {
    private ContentStubServer server;

    public ContentStubServer start(Path data) throws IOException {
        server = new ContentStubServer(0, data).start();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "prefContentServerUrl", server.getBaseUrl());
        return server;
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
    }
}
