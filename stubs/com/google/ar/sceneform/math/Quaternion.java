// Stand-in for Sceneform's com.google.ar.sceneform.math.Quaternion: a rotation with its math done for real.
package com.google.ar.sceneform.math;

public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w = 1.0f;

    public Quaternion() {
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Quaternion(Quaternion q) {
        this(q.x, q.y, q.z, q.w);
    }

    /** A rotation of {@code degrees} about {@code axis}. */
    public Quaternion(Vector3 axis, float degrees) {
        set(axisAngle(axis, degrees));
    }

    /** A rotation by Euler angles in degrees, applied in Z, X, Y order. */
    public Quaternion(Vector3 eulerAngles) {
        set(eulerAngles(eulerAngles));
    }

    public void set(Quaternion q) {
        x = q.x;
        y = q.y;
        z = q.z;
        w = q.w;
    }

    public static Quaternion identity() {
        return new Quaternion();
    }

    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        Vector3 n = axis.normalized();
        double half = Math.toRadians(degrees) / 2.0;
        float s = (float) Math.sin(half);
        return new Quaternion(n.x * s, n.y * s, n.z * s, (float) Math.cos(half));
    }

    public static Quaternion eulerAngles(Vector3 eulerAngles) {
        Quaternion qx = axisAngle(Vector3.right(), eulerAngles.x);
        Quaternion qy = axisAngle(Vector3.up(), eulerAngles.y);
        Quaternion qz = axisAngle(Vector3.back(), eulerAngles.z);
        return multiply(multiply(qy, qx), qz);
    }

    public static Quaternion multiply(Quaternion lhs, Quaternion rhs) {
        return new Quaternion(
                lhs.w * rhs.x + lhs.x * rhs.w + lhs.y * rhs.z - lhs.z * rhs.y,
                lhs.w * rhs.y - lhs.x * rhs.z + lhs.y * rhs.w + lhs.z * rhs.x,
                lhs.w * rhs.z + lhs.x * rhs.y - lhs.y * rhs.x + lhs.z * rhs.w,
                lhs.w * rhs.w - lhs.x * rhs.x - lhs.y * rhs.y - lhs.z * rhs.z);
    }

    public Quaternion normalized() {
        float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        return length == 0.0f ? identity() : new Quaternion(x / length, y / length, z / length, w / length);
    }

    /** The inverse rotation (the conjugate over the squared length). */
    public Quaternion inverted() {
        float lengthSquared = x * x + y * y + z * z + w * w;
        if (lengthSquared == 0.0f) {
            return identity();
        }
        return new Quaternion(-x / lengthSquared, -y / lengthSquared, -z / lengthSquared, w / lengthSquared);
    }

    public static Vector3 rotateVector(Quaternion q, Vector3 v) {
        // v' = v + 2w(u x v) + 2(u x (u x v)), u = (x, y, z)
        Vector3 u = new Vector3(q.x, q.y, q.z);
        Vector3 t = Vector3.cross(u, v).scaled(2.0f);
        return Vector3.add(Vector3.add(v, t.scaled(q.w)), Vector3.cross(u, t));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Quaternion)) {
            return false;
        }
        Quaternion q = (Quaternion) other;
        // Compares each component exactly, so a rotation rebuilt with rounding differences is
        // unequal here, unlike Sceneform's Quaternion, which compares within a small tolerance.
        return Float.compare(x, q.x) == 0 && Float.compare(y, q.y) == 0
                && Float.compare(z, q.z) == 0 && Float.compare(w, q.w) == 0;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(x) * 31 + Float.hashCode(y)) * 31 + Float.hashCode(z)) * 31 + Float.hashCode(w);
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
