// Stand-in for the Baidu map SDK's MKBusLineResult: a search result type the stand-in MKSearch never produces.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
