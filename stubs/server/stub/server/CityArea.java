// Stands in for the app's backend: the common lists (open cities, banks) of the app's CityService.
package stub.server;

/**
 * Common dictionaries from seed.json "common": the cities the lessee operates in (sign-up, live
 * city, work cities) and the opening banks of the bank-card form.
 */
class CityArea implements Area {

    @Override
    public void register(Routes r) {
        // Sign-up reads the city list before any login.
        r.get("/v1/common/city_list", c -> Json.listData(Json.arr(c.state.shared("common"), "cities"))).open();
        r.get("/v1/common/bank_list", c -> Json.listData(Json.arr(c.state.shared("common"), "banks")));
    }
}
