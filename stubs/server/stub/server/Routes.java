// Stands in for the app's backend: the route table that the areas fill.
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Route table: "METHOD /path" to a handler. Routes need a login and a valid sign unless marked. */
public class Routes {

    public interface Handler {
        /** Returns the envelope's data (a JsonElement, a bean-like object or null), or a {@link Raw}. */
        Object handle(Call call);
    }

    /** A non-envelope answer (an H5 page, a file, or a JSON body of another shape). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static class Route {
        final String method;
        final String path;
        final Handler handler;
        boolean needLogin = true;
        boolean signed = true;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }

        /** Callable without a login token. */
        public Route open() {
            needLogin = false;
            return this;
        }

        /** Not signed by the app's SignInterceptor (plain downloads, H5 pages, the update check). */
        public Route unsigned() {
            signed = false;
            return this;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();

    public Route get(String path, Handler handler) {
        return add("GET", path, handler);
    }

    public Route post(String path, Handler handler) {
        return add("POST", path, handler);
    }

    /** A GET route for every path under the prefix (files, pages). */
    public Route getPrefix(String prefix, Handler handler) {
        Route route = new Route("GET", prefix, handler);
        prefixes.put(prefix, route);
        return route;
    }

    private Route add(String method, String path, Handler handler) {
        Route route = new Route(method, path, handler);
        if (routes.put(method + " " + path, route) != null) {
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
        return route;
    }

    Route find(String method, String path) {
        Route route = routes.get(method + " " + path);
        if (route != null) {
            return route;
        }
        for (Route r : prefixes.values()) {
            if (r.method.equals(method) && path.startsWith(r.path)) {
                return r;
            }
        }
        return null;
    }

    int size() {
        return routes.size() + prefixes.size();
    }
}
