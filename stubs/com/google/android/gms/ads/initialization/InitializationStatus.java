// Stand-in for the ads SDK's InitializationStatus: the activities read nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
