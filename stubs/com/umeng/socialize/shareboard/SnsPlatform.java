// Stand-in for Umeng U-Share's SnsPlatform (a share service, not served): a share-board entry.
package com.umeng.socialize.shareboard;

/**
 * Holds nothing, unlike U-Share's board entry.
 */
public class SnsPlatform {
}
