package raltetia.com.accupassmanager;

import com.ixrebex.SpInfo;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;

import backend.BackendServer;
import raltetia.com.accupassmanager.network.api.ApiUrlList;

/**
 * Starts the backend stand-in from its seed data and points the app at it (its API host, the vote
 * base and the online check), as the start command does; stops it afterwards.
 */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start(Paths.get("stubs/server/seed.json"));
        pointAppAt(server);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("raltetia.api.host");
        System.clearProperty("raltetia.ping.target");
    }

    public static void pointAppAt(BackendServer server) {
        String host = "http://127.0.0.1:" + server.port();
        System.setProperty("raltetia.api.host", host);
        System.setProperty("raltetia.ping.target", "127.0.0.1:" + server.port());
        ApiUrlList.MATT_BASE_URL = SpInfo.encrypt(host + "/");
    }
}
