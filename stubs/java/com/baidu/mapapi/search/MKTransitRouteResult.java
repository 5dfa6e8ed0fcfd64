// Stand-in for the Baidu map SDK's MKTransitRouteResult: a search result type the stand-in MKSearch never produces.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
