/*
 * Member scope whose visible members depend only on the owner's kind.
 */
package app.scope;

import java.util.List;

import app.collections.EmptyList;
import app.descriptors.ClassDescriptor;
import app.descriptors.MemberDescriptor;
import app.members.ComputedMemberScope;
import app.storage.StorageManager;
import logging2.CollectionUtils;

public final class ScopeMembers extends ComputedMemberScope {
    public ScopeMembers(StorageManager storageManager, ClassDescriptor classDescriptor) {
        super(storageManager, classDescriptor);
    }

    @Override
    public final List<MemberDescriptor> getVisibleMembers() {
        // The owner must be a ScopeOwner, or the cast throws. Kind ordinal 0 yields one member
        // built with flag false, ordinal 1 yields one built with flag true, and every other kind
        // yields an empty list.
        ScopeOwner scope = (ScopeOwner) this.owner;
        int ordinal = scope.kind.ordinal();
        if (ordinal == 0) {
            return CollectionUtils.listOf(MemberFactory.Companion.create(scope, false));
        }
        if (ordinal != 1) {
            return EmptyList.INSTANCE;
        }
        return CollectionUtils.listOf(MemberFactory.Companion.create(scope, true));
    }
}
