// Stand-in for kotlin-reflect's internal value-parameter descriptor (minified ln.q0_2): holds its parts.
package ln

class q0_2(
    val containingDeclaration: `in`.a_2,
    val original: Any?,
    val index: Int,
    val annotations: jn.f_2,
    val name: ho.e_2,
    val type: yo.a0_2,
    val declaresDefaultValue: Boolean,
    val isCrossinline: Boolean,
    val isNoinline: Boolean,
    val varargElementType: yo.a0_2?,
    val source: Any
)
