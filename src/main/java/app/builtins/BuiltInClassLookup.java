/*
 * Kotlin Function1 that resolves a short Name to the built-in ClassDescriptor in the built-ins
 * package of the module's built-ins module. It looks the name up in that package's member scope. A
 * missing classifier or one that is not a class becomes an AssertionError instead of a null
 * return.
 */
package app.builtins;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import kotlin.jvm.functions.Function1;

public final class BuiltInClassLookup implements Function1 {
    public final BuiltInsBase module;

    public BuiltInClassLookup(BuiltInsBase moduleRef) {
        this.module = moduleRef;
    }

    @Override
    public Object invoke(Object p1) {
        Name fqName = (Name) p1;
        ModuleDescriptorImpl builtInsModule = this.module.getBuiltInsModule();
        FqName type = StandardNames.BUILT_INS_PACKAGE_FQ_NAME;
        MemberScope scope = builtInsModule.getPackage(type).getMemberScope();
        // A null scope goes to reportNull(11); if that call returns, throw null raises a
        // NullPointerException.
        if (scope == null) {
            BuiltInsBase.reportNull(11);
            throw null;
        }
        ClassifierDescriptor klass = scope.getContributedClassifier(fqName, NoLookupLocation.FROM_BUILTINS);
        if (klass == null) {
            // The message uses the full name, the package joined with the short name, so the
            // failed lookup is identifiable.
            throw new AssertionError("Built-in class " + type.child(fqName) + " is not found");
        } else if (klass instanceof ClassDescriptor) {
            return (ClassDescriptor) klass;
        } else {
            throw new AssertionError("Must be a class descriptor " + fqName + ", but was " + klass);
        }
    }
}
