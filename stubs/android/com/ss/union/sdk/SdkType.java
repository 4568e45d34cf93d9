// Stand-in for the union game SDK's SDK type.
package com.ss.union.sdk;

public enum SdkType {
    NEWS
}
