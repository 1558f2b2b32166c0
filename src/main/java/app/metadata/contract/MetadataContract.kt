/*
 * Marker contracts extending BaseContract, with one nested base contract and no members.
 */
package app.metadata.contract

interface MetadataContract : BaseContract {
    interface MetadataContractBase : BaseContract
}
