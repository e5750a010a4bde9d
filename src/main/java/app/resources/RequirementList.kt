/*
 * Wraps a requirement list, built from a RequirementTable, and reuses one shared EMPTY instance
 * whenever the table's list is empty.
 */
package app.resources

import metadata.Requirement
import metadata.RequirementTable

class RequirementList (val requirements: List<Requirement>) {

	companion object Factory {
		val EMPTY = RequirementList(emptyList())

		fun create (table: RequirementTable): RequirementList =
			if (table.requirementList.size == 0)
				EMPTY
			else
				RequirementList(table.requirementList)
	}
}
