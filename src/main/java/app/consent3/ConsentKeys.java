package app.consent3;

import app.collections.l;

import ho.b;
import ho.c_2;

import java.util.LinkedHashSet;

import rn.z_2;

public final class ConsentKeys {

	public static final LinkedHashSet keys;

	static {
		Iterable<c_2> keyTypes = (Iterable<c_2>) l.h0(new c_2[]{
				z_2.a,
				z_2.h,
				z_2.i,
				z_2.c,
				z_2.d,
				z_2.f
		});
		// LinkedHashSet keeps the listed order and collapses any duplicate results into one.
		LinkedHashSet result = new LinkedHashSet<>();
		for (c_2 keyType : keyTypes) {
			result.add(b.k(keyType));
		}
		keys = result;
	}

}
