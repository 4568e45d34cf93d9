// Stand-in for the union game SDK's pay dialog listener.
package com.ss.union.sdk.pay;

public interface PayDialogListener {
}
