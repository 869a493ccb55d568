/*
 * An ad slot identified by its id string, the type SplashVM.requestAd takes.
 */
package core.sdk.ads.model

class AdPlacement(val id: String)
