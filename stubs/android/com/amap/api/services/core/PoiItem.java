// Stand-in for the AMap search SDK's PoiItem: plain stand-in; the callers only name the type (the
// stand-in search finds no places).
package com.amap.api.services.core;

public class PoiItem {
}
