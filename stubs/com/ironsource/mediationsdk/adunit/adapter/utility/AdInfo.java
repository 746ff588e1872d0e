// Stand-in for the IronSource SDK class AdInfo: a type only.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
