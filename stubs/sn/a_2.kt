// Stand-in for kotlin-reflect's anonymous override strategy (minified sn.a_2) that collects resolved
// members into a set; a member whose visibility cannot be inferred is reported.
package sn

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.NonReportingOverrideStrategy
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter

class a_2(val errorReporter: ErrorReporter, val result: LinkedHashSet<Any>, val forStaticMembers: Boolean) : NonReportingOverrideStrategy() {
    override fun addFakeOverride(fakeOverride: CallableMemberDescriptor) {
        OverridingUtil.resolveUnknownVisibilityForMember(fakeOverride) {
            errorReporter.reportCannotInferVisibility(it)
        }
        result.add(fakeOverride)
    }

    override fun conflict(fromSuper: CallableMemberDescriptor, fromCurrent: CallableMemberDescriptor) {
    }

    override fun setOverriddenDescriptors(member: CallableMemberDescriptor, overridden: Collection<CallableMemberDescriptor>) {
        // Static members override nothing; only their fake overrides keep what they come from.
        if (forStaticMembers && member.kind != CallableMemberDescriptor.Kind.FAKE_OVERRIDE) return
        super.setOverriddenDescriptors(member, overridden)
    }
}
