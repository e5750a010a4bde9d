package app.builtins;

import descriptors.ClassDescriptor;
import descriptors.Classifier;

import lookup.LookupLocation;

import modules.ModuleImpl;

import names.KeyType;
import names.Name;

import scopes.AbstractScope;
import scopes.MemberScope;

import kotlin.jvm.functions.Function1;

public final class BuiltInClassLookup implements Function1 {
    public final BuiltInsBase module;

    public BuiltInClassLookup(BuiltInsBase moduleRef) {
        this.module = moduleRef;
    }

    @Override
    public Object invoke(Object p1) {
        // Only the built-ins package scope is searched, not the collections or other packages.
        Name fqName = (Name) p1;
        ModuleImpl builtInsModule = this.module.getBuiltInsModule();
        KeyType type = BuiltInNames.BUILT_INS_PACKAGE;
        MemberScope scope = builtInsModule.getPackage(type).getScope();
        // A null scope is reported and thrown rather than searched.
        if (scope == null) {
            BuiltInsBase.reportNull(11);
            throw null;
        }
        Classifier klass = ((AbstractScope) scope).findClassifier(fqName, LookupLocation.FROM_BUILTINS);
        // Callers never get null: a missing classifier, or one that is not a class, raises
        // AssertionError.
        if (klass == null) {
            throw new AssertionError("Built-in class " + type.child(fqName) + " is not found");
        } else if (klass instanceof ClassDescriptor) {
            return (ClassDescriptor) klass;
        } else {
            throw new AssertionError("Must be a class descriptor " + fqName + ", but was " + klass);
        }
    }
}
