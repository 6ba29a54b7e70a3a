// Stand-in for the app's servers: one small HTTP server on 127.0.0.1 that answers the endpoints
// the app's jobs call, from state in memory seeded from stubs/server/seed.json. The app's clients
// reach it through the system property medihub.server (http://127.0.0.1:<port>), each under its
// own base path; routes are found by the path under that base, or else by the last path part.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer implements AutoCloseable {
    /** Base paths of the app's clients, longest first; "/" is the root clients (DA, Mastercard, OneMap). */
    private static final String[] BASE_PATHS = {
            "/client-open-web/open/v1/api/", "/api/MobAppAPI/", "/MobApp/", "/MFA/", "/"
    };

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final String url;
    private final Map<String, Http.Route> routes = new LinkedHashMap<>();
    private final List<Map.Entry<String, Http.Route>> prefixRoutes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        this.store = Store.load();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        this.server.setExecutor(executor);
        this.server.createContext("/", this::dispatch);
        this.url = "http://127.0.0.1:" + server.getAddress().getPort();

        new EclaimHandlers(store).register(this);
        new SvcHandlers(store).register(this);
        new FileHandlers(store).register(this);
        new OneMapHandlers(store).register(this);
        new PaymentHandlers().register(this);
        new MfaHandlers(store).register(this);
        new TelemedHandlers(store).register(this);
        new DaHandlers(store).register(this);
    }

    /**
     * Binds 127.0.0.1 on a free port, loads the seed, points medihub.server at this server and
     * returns it running.
     */
    public static StubServer start() {
        return start(0);
    }

    static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(port);
            stub.server.start();
            System.setProperty("medihub.server", stub.url);
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("Stub server could not start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return url;
    }

    /** The last OTP sent to the number (as printed), or null. */
    public String otpSentTo(String number) {
        synchronized (store) {
            return store.sentOtps.get(number);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
        if (url.equals(System.getProperty("medihub.server"))) {
            System.clearProperty("medihub.server");
        }
    }

    /** Port from args[0] (default 8080); runs until the process is killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        System.out.println("MediHub stub server on " + stub.url());
        System.out.flush();
    }

    /** The OTP last sent under key (the key the server prints, e.g. "ACME/M100010"), or null: what the SMS would carry. */
    public String otp(String key) {
        synchronized (store) {
            return store.otpCode(key);
        }
    }

    /** One field of an account as the server holds it now (password, mobile, defaultPin, ...), or null. */
    public String account(String companyId, String userId, String field) {
        synchronized (store) {
            Seed.Account account = store.accountByLogin(companyId, userId);
            try {
                return account == null ? null : String.valueOf(Seed.Account.class.getDeclaredField(field).get(account));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(field, e);
            }
        }
    }

    /** Sets one text field of an account, as the insurer's own systems would (e.g. expiryDate). */
    public void setAccount(String companyId, String userId, String field, String value) {
        synchronized (store) {
            try {
                Seed.Account.class.getDeclaredField(field).set(store.accountByLogin(companyId, userId), value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(field, e);
            }
        }
    }

    /** A route for one path under a client's base path, such as "MobApp_Members.asp" or "query/appointment". */
    void route(String path, Http.Route handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** A route for every path starting with prefix (under a base path), such as "files/". */
    void routePrefix(String prefix, Http.Route handler) {
        prefixRoutes.add(Map.entry(prefix.toLowerCase(Locale.ROOT), handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        Http.Reply reply;
        try {
            String[] found = find(raw);
            if (found == null) {
                reply = Http.Reply.notFound(raw);
            } else {
                Http.Request request = new Http.Request(exchange, found[1]);
                Http.Route handler = found[0].startsWith("=") ? routes.get(found[0].substring(1)) : prefixRoute(found[0].substring(1));
                synchronized (store) {
                    reply = handler.handle(request);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Http.Reply.text(500, "Server error: " + e);
        }
        System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + raw + " -> " + reply.status);
        System.out.flush();
        Http.send(exchange, reply);
    }

    /** [key, relative path]: key "=path" for an exact route, "*prefix" for a prefix route. */
    private String[] find(String raw) {
        for (String base : BASE_PATHS) {
            if (!raw.startsWith(base)) {
                continue;
            }
            String rel = Http.decode(raw.substring(base.length()));
            String key = rel.toLowerCase(Locale.ROOT);
            if (routes.containsKey(key)) {
                return new String[]{"=" + key, rel};
            }
            for (Map.Entry<String, Http.Route> entry : prefixRoutes) {
                if (key.startsWith(entry.getKey())) {
                    return new String[]{"*" + entry.getKey(), rel};
                }
            }
        }
        // A client whose base path isn't one of the above: match the endpoint's own last part.
        String last = raw.substring(raw.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        if (routes.containsKey(last)) {
            return new String[]{"=" + last, last};
        }
        return null;
    }

    private Http.Route prefixRoute(String prefix) {
        for (Map.Entry<String, Http.Route> entry : prefixRoutes) {
            if (entry.getKey().equals(prefix)) {
                return entry.getValue();
            }
        }
        throw new IllegalStateException(prefix);
    }
}
