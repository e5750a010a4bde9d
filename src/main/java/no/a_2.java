package no;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

public final class a_2 {
   /**
    * One shared instance of an anonymous subclass, created when the class loads.
    */
   public static final CallableDescriptor.UserDataKey<Object> a = new CallableDescriptor.UserDataKey<Object>(){};
}
