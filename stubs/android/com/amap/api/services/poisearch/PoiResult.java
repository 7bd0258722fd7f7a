// Stand-in for the AMap search SDK's PoiResult: plain stand-in holding the search's query.
package com.amap.api.services.poisearch;

public class PoiResult {

    private final PoiSearch.Query query;

    PoiResult(PoiSearch.Query query) {
        this.query = query;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }
}
