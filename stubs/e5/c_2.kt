// Stand-in for an outside library's internal class under the obfuscated name e5.c_2: only the cast
// target of core.repository.MappingFunctionAdapter's kind 0, which no app code creates; no members are called.
package e5

class c_2
