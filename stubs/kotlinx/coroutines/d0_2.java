// Stand-in for the ad viewability SDK's internal coroutine scope that the app's viewability manager holds; no
// measurement runs here.
package kotlinx.coroutines;

public final class d0_2 {
}
