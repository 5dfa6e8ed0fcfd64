// Stand-in for the Baidu map SDK's MKPoiResult: a search result type the stand-in MKSearch never produces.
package com.baidu.mapapi.search;

public class MKPoiResult {
}
