package auth.lock

interface ResultProvider {
    /**
     * Called to obtain the outcome that ends the flow.
     */
    fun getResult(): FlowResult
}
