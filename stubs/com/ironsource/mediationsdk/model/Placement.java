// Stand-in for the IronSource SDK class Placement: a type only.
package com.ironsource.mediationsdk.model;

public class Placement {
}
