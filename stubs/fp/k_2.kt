// Stand-in for an outside library's internal interface under the obfuscated name fp.k_2, which the
// core.repository.ListenerAdapter implements; none of its members is called or overridden.
package fp

interface k_2
