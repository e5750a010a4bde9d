// Stand-in for kotlinx.coroutines' internal flow interface that AdapterHolder implements beside Flow
// (minified pp.FlowBase): it adds nothing to Flow, and being internal to kotlinx it cannot be named here.
package pp

import kotlinx.coroutines.flow.Flow

interface FlowBase<T> : Flow<T>
