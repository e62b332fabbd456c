/*
 * A 3x3 float matrix with public row-major element fields, used for rotations, cross-product
 * operators and affine point transforms that carry their translation in a separate vector. The
 * static operations (scale, transform, multiply, add, transposed) return a fresh matrix or vector
 * and leave their inputs untouched, while set, the row and column setters, transpose and the
 * InPlace methods overwrite this. IDENTITY and ZERO are shared public instances, so callers that
 * need a writable identity or zero take one through copyOfIdentity or copyOfZero. A matrix from
 * the no-argument constructor starts with every element at 0.0f, the Java default for float
 * fields.
 */
package com.alvazo.math;

public final class Matrix3 {

    // Matrix element names follows standard convention, where first
    // component specifies row and the second column.
    public float m00, m01, m02,
    m10, m11, m12,
    m20, m21, m22;

    /**
     * Built by the private factories during class initialization. These fields are not final and
     * their elements are public, so any write to them changes every later copyOfIdentity or
     * copyOfZero result.
     */
    public static Matrix3 IDENTITY = createIdentity();
    public static Matrix3 ZERO = createZero();


    public Matrix3() {

        // Do not initialize values, that allows user to re-use the
        // Matrix as a scratch object without overhead of constructor,
        // but user has to make sure all the elements of the matrix are
        // properly set before doing anything with it.

    }

    public Matrix3(Matrix3 m) {
        set(m);
    }

    public final void set(Matrix3 m) {

        this.m00 = m.m00;
        this.m01 = m.m01;
        this.m02 = m.m02;
        this.m10 = m.m10;
        this.m11 = m.m11;
        this.m12 = m.m12;
        this.m20 = m.m20;
        this.m21 = m.m21;
        this.m22 = m.m22;

    }

    // Skew-symmetric cross product matrix of v.
    public Matrix3(Vector3 v) {
        // transform(new Matrix3(v), w) equals v cross w; for v = (0,0,1) and w = (1,0,0) the rows
        // give (0, 1, 0), which is z cross x.
        m00 = 0;    m01 = -v.z; m02 = +v.y;
        m10 = +v.z; m11 = 0;    m12 = -v.x;
        m20 = -v.y; m21 = +v.x; m22 = 0;
    }

    // Rotation matrix from the three angles phi, theta and psi.
    public Matrix3(float phi, float theta, float psi)
	 {
        // Angles are in radians, as Math.cos and Math.sin expect. With all three at 0 every sine
        // is 0 and every cosine is 1, which yields the identity; with only theta = pi/2, m02
        // becomes -1 and m00, m01, m12 and m22 become 0.
        float c1 = (float) Math.cos(phi);
        float c2 = (float) Math.cos(theta);
        float c3 = (float) Math.cos(psi);
        float s1 = (float) Math.sin(phi);
        float s2 = (float) Math.sin(theta);
        float s3 = (float) Math.sin(psi);

        m00 = c2*c3;
        m01 = -c2*s3;
        m02 = -s2;
        m10 = -s1*s2*c3 + c1*s3;
        m11 = s1*s2*s3 + c1*c3;
        m12 = -s1*c2;
        m20 = c1*s2*c3 + s1*s3;
        m21 = -c1*s2*s3 + s1*c3;
        m22 = c1*c2;
    }

    /**
     * Any index other than 0 or 1, including negatives and 3, returns row 2. The result is a new
     * vector, so changing it leaves the matrix unchanged.
     */
    public final Vector3 getRow(int row) {
        switch(row) {
            case 0:
                return new Vector3(m00,m01,m02);

            case 1:
                return new Vector3(m10,m11,m12);

            default:
                return new Vector3(m20,m21,m22);
        }
    }

    public final Vector3 getColumn(int col) {
        switch(col) {
            case 0:
                return new Vector3(m00,m10,m20);

            case 1:
                return new Vector3(m01,m11,m21);

            default:
                return new Vector3(m02,m12,m22);

        }
    }

    /**
     * As in getRow, every index other than 0 or 1 writes row 2. The components are copied, so v
     * can be reused afterwards.
     */
    public final void setRow(int row, Vector3 v) {
        switch(row) {
            case 0:
                m00 = v.x;
                m01 = v.y;
                m02 = v.z;
                break;

            case 1:
                m10 = v.x;
                m11 = v.y;
                m12 = v.z;
                break;

            default:

                m20 = v.x;
                m21 = v.y;
                m22 = v.z;
                break;

        }
    }

    public final void setColumn(int col, Vector3 v) {
        switch(col) {
            case 0:
                m00 = v.x;
                m10 = v.y;
                m20 = v.z;
                break;

            case 1:
                m01 = v.x;
                m11 = v.y;
                m21 = v.z;
                break;

            default:

                m02 = v.x;
                m12 = v.y;
                m22 = v.z;
                break;

        }
    }

    public static final Matrix3 scale(Matrix3 m, float scalar) {
        Matrix3 r = new Matrix3();
        r.m00 = m.m00*scalar;
        r.m01 = m.m01*scalar;
        r.m02 = m.m02*scalar;
        r.m10 = m.m10*scalar;
        r.m11 = m.m11*scalar;
        r.m12 = m.m12*scalar;
        r.m20 = m.m20*scalar;
        r.m21 = m.m21*scalar;
        r.m22 = m.m22*scalar;

        return r;
    }

    /**
     * Computes M times v with v as a column vector; each output component is the dot product of
     * one row with v.
     */
    static public final Vector3 transform(Matrix3 m, Vector3 v) {
        return new Vector3(
                m.m00*v.x + m.m01*v.y + m.m02*v.z,
                m.m10*v.x + m.m11*v.y + m.m12*v.z,
                m.m20*v.x + m.m21*v.y + m.m22*v.z
        );
    }

    /**
     * Same product as transform with t added afterwards, so t is never rotated: the result is M*v
     * + t.
     */
    public final static Vector3 transformAffine(Matrix3 m, Vector3 t, Vector3 v) {
        return new Vector3(
                m.m00*v.x + m.m01*v.y + m.m02*v.z + t.x,
                m.m10*v.x + m.m11*v.y + m.m12*v.z + t.y,
                m.m20*v.x + m.m21*v.y + m.m22*v.z + t.z
        );
    }

    /**
     * Element (i,j) is row i of left dotted with column j of right. Because the result is written
     * into a new matrix, left and right may be the same object.
     */
    public final static Matrix3 multiply(Matrix3 left, Matrix3 right) {
        Matrix3 r = new Matrix3();

        r.m00 = (left.m00 * right.m00 + left.m01 * right.m10 +
        left.m02 * right.m20);
        r.m01 = (left.m00 * right.m01 + left.m01 * right.m11 +
        left.m02 * right.m21);
        r.m02 = (left.m00 * right.m02 + left.m01 * right.m12 +
        left.m02 * right.m22);

        r.m10 = (left.m10 * right.m00 + left.m11 * right.m10 +
        left.m12 * right.m20);
        r.m11 = (left.m10 * right.m01 + left.m11 * right.m11 +
        left.m12 * right.m21);
        r.m12 = (left.m10 * right.m02 + left.m11 * right.m12 +
        left.m12 * right.m22);

        r.m20 = (left.m20 * right.m00 + left.m21 * right.m10 +
        left.m22 * right.m20);
        r.m21 = (left.m20 * right.m01 + left.m21 * right.m11 +
        left.m22 * right.m21);
        r.m22 = (left.m20 * right.m02 + left.m21 * right.m12 +
        left.m22 * right.m22);

        return r;
    }

    /**
     * Swaps the three off-diagonal pairs; the diagonal stays where it is.
     */
    public final void transpose() {
        float    temp;

        temp = this.m01;
        this.m01 = this.m10;
        this.m10 = temp;

        temp = this.m02;
        this.m02 = this.m20;
        this.m20 = temp;

        temp = this.m12;
        this.m12 = this.m21;
        this.m21 = temp;
    }	/* transpose() */

    // Each row is written back as soon as it is computed, so a matrix times itself reads a copy.
    public final void multiplyInPlace(Matrix3 other) {
        // The method computes this = this * other. Row i of the result reads only row i of this
        // and all of other, so writing each row back early is harmless unless other is this, which
        // is the only case that needs the copy.
        if (other == this)
            other = new Matrix3(this);

        float    t00;
        float    t01;
        float    t02;

        float    t10;
        float    t11;
        float    t12;

        float    t20;
        float    t21;
        float    t22;

        t00 = this.m00 * other.m00 + this.m01 * other.m10 + this.m02 * other.m20;
        t01 = this.m00 * other.m01 + this.m01 * other.m11 + this.m02 * other.m21;
        t02 = this.m00 * other.m02 + this.m01 * other.m12 + this.m02 * other.m22;

        this.m00 = t00;
        this.m01 = t01;
        this.m02 = t02;

        t10 = this.m10 * other.m00 + this.m11 * other.m10 + this.m12 * other.m20;
        t11 = this.m10 * other.m01 + this.m11 * other.m11 + this.m12 * other.m21;
        t12 = this.m10 * other.m02 + this.m11 * other.m12 + this.m12 * other.m22;

        this.m10 = t10;
        this.m11 = t11;
        this.m12 = t12;

        t20 = this.m20 * other.m00 + this.m21 * other.m10 + this.m22 * other.m20;
        t21 = this.m20 * other.m01 + this.m21 * other.m11 + this.m22 * other.m21;
        t22 = this.m20 * other.m02 + this.m21 * other.m12 + this.m22 * other.m22;

        this.m20 = t20;
        this.m21 = t21;
        this.m22 = t22;
    }

    public final static Matrix3 add(Matrix3 a, Matrix3 b) {
        Matrix3 r = new Matrix3();

        r.m00 = a.m00 + b.m00;
        r.m01 = a.m01 + b.m01;
        r.m02 = a.m02 + b.m02;
        r.m10 = a.m10 + b.m10;
        r.m11 = a.m11 + b.m11;
        r.m12 = a.m12 + b.m12;
        r.m20 = a.m20 + b.m20;
        r.m21 = a.m21 + b.m21;

        r.m22 = a.m22 + b.m22;

        return r;
    }

    public final void addInPlace(Matrix3 other) {
        m00 += other.m00;
        m01 += other.m01;
        m02 += other.m02;
        m10 += other.m10;
        m11 += other.m11;
        m12 += other.m12;
        m20 += other.m20;
        m21 += other.m21;

        m22 += other.m22;
    }

    public static final void invertInto(Matrix3 out, Matrix3 m) {
        out.m00 = m.m11 * m.m22 - m.m21 * m.m12;
        out.m10 =-(m.m10 * m.m22 - m.m20 * m.m12);
        out.m20 = m.m10 * m.m21 - m.m20 * m.m11;
        out.m01 =-(m.m01 * m.m22 - m.m21 * m.m02);
        out.m11 = m.m00 * m.m22 - m.m20 * m.m02;
        out.m21 =-(m.m00 * m.m21 - m.m20 * m.m01);
        out.m02 = m.m01 * m.m12 - m.m11 * m.m02;
        out.m12 =-(m.m00 * m.m12 - m.m10 * m.m02);
        out.m22 = m.m00 * m.m11 - m.m10 * m.m01;

        float  invDet;
        // Expands along the first row of m. Because out holds the cofactors transposed, out.m10
        // and out.m20 are the cofactors of m01 and m02.
        float  det = m.m00 * out.m00 + m.m01 * out.m10 + m.m02 * out.m20;
        invDet = 1 / det;

        out.m00 *= invDet;
        out.m01 *= invDet;
        out.m02 *= invDet;
        out.m10 *= invDet;
        out.m11 *= invDet;
        out.m12 *= invDet;
        out.m20 *= invDet;
        out.m21 *= invDet;
        out.m22 *= invDet;
    }

    /**
     * Copies m before transposing, so m itself is unchanged.
     */
    public final static Matrix3 transposed(Matrix3 m) {
        Matrix3 r = new Matrix3(m);
        r.transpose();
        return r;
    }


    /**
     * Returns a separate copy, so writing to it never alters the shared IDENTITY.
     */
    public static final Matrix3 copyOfIdentity() {
        return new Matrix3(IDENTITY);
    }

    public static final Matrix3 copyOfZero() {
        return new Matrix3(ZERO);
    }


	/**
	 * Sets every element explicitly, including the zeros.
	 */
	private static Matrix3 createIdentity() {
		Matrix3 r = new Matrix3();

		r.m00 = 1;
		r.m01 = 0;
		r.m02 = 0;
		r.m10 = 0;
		r.m11 = 1;
		r.m12 = 0;
		r.m20 = 0;
		r.m21 = 0;
		r.m22 = 1;

		return r;
	}

	private static Matrix3 createZero() {
		Matrix3 r = new Matrix3();

		r.m00 = 0;
		r.m01 = 0;
		r.m02 = 0;
		r.m10 = 0;
		r.m11 = 0;
		r.m12 = 0;
		r.m20 = 0;
		r.m21 = 0;
		r.m22 = 0;
		
		return r;
	}
}
