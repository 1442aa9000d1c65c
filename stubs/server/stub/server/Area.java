// Stands in for the app's backend: one API area (a group of endpoints and its part of seed.json).
package stub.server;

/**
 * One area of the backend: it registers its paths on the route table. Its data sits in seed.json
 * under the area's key, shared at the top level and per driver inside each driver record.
 */
public interface Area {

    void register(Routes routes);
}
