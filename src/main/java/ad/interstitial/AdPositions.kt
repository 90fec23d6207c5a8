/*
 * Declares an enum with no constants whose entries would carry a mutable isLoading flag.
 */
package ad.interstitial

class AdPositions {
    enum class AdPosition {
        ;

        var isLoading: Boolean = false
    }
}
