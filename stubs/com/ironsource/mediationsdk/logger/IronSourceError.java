// Stand-in for the IronSource ad SDK (see README): the error type of the listener's failure callbacks;
// this stand-in never fails, so none is made.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
