package com.velrofen.heos.phone;

/** The release build's shrunk names of R's classes (a.d dimen, a.e drawable, a.m string). */
public final class a {
    private a() {
    }

    public static final class d {
        private d() {
        }

        public static final int A = com.velrofen.heos.phone.R.dimen.A;
        public static final int B = com.velrofen.heos.phone.R.dimen.B;
        public static final int C = com.velrofen.heos.phone.R.dimen.C;
        public static final int D = com.velrofen.heos.phone.R.dimen.D;
        public static final int E0 = com.velrofen.heos.phone.R.dimen.E0;
        public static final int h1 = com.velrofen.heos.phone.R.dimen.h1;
        public static final int i1 = com.velrofen.heos.phone.R.dimen.i1;
        public static final int v2 = com.velrofen.heos.phone.R.dimen.v2;
        public static final int w0 = com.velrofen.heos.phone.R.dimen.w0;
        public static final int x0 = com.velrofen.heos.phone.R.dimen.x0;
        public static final int z = com.velrofen.heos.phone.R.dimen.z;
    }

    public static final class e {
        private e() {
        }

        public static final int K = com.velrofen.heos.phone.R.drawable.k;
        public static final int l5 = com.velrofen.heos.phone.R.drawable.l5;
        public static final int m5 = com.velrofen.heos.phone.R.drawable.m5;
        public static final int t5 = com.velrofen.heos.phone.R.drawable.t5;
    }

    public static final class m {
        private m() {
        }

        public static final int B0 = com.velrofen.heos.phone.R.string.B0;
        public static final int C0 = com.velrofen.heos.phone.R.string.C0;
        public static final int DE = com.velrofen.heos.phone.R.string.DE;
        public static final int EE = com.velrofen.heos.phone.R.string.EE;
        public static final int HR = com.velrofen.heos.phone.R.string.HR;
        public static final int Wc = com.velrofen.heos.phone.R.string.Wc;
        public static final int Xc = com.velrofen.heos.phone.R.string.Xc;
        public static final int Y8 = com.velrofen.heos.phone.R.string.Y8;
        public static final int YG = com.velrofen.heos.phone.R.string.YG;
        public static final int Yc = com.velrofen.heos.phone.R.string.Yc;
        public static final int a1 = com.velrofen.heos.phone.R.string.a1;
        public static final int c1 = com.velrofen.heos.phone.R.string.c1;
        public static final int d1 = com.velrofen.heos.phone.R.string.d1;
        public static final int o1 = com.velrofen.heos.phone.R.string.o1;
        public static final int x0 = com.velrofen.heos.phone.R.string.x0;
        public static final int xn = com.velrofen.heos.phone.R.string.xn;
    }
}
