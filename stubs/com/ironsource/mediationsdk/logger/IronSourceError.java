// Stand-in for the IronSource ad SDK (see README): the error that a failed load or show reports.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
