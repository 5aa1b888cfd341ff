package app.ads;

// Held by the application for the ad managers; it has no state of its own yet.
public final class AdGate {
}
