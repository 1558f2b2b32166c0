// Stand-in for an outside library's internal class under the obfuscated name qd.a_2: its nested b_2
// is only the cast target of core.repository.ConsumerMapper's last kind, which no app code maps
// through; no members are called.
package qd

class a_2 {
    class b_2
}
