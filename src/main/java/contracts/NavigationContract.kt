/*
 * Declares a navigation contract interface and a nested parent contract, both extending
 * ContractBase.
 */
package contracts

interface NavigationContract : ContractBase {
    interface ParentContract : ContractBase
}
