package auth.lock

interface ResultProvider {
    /**
     * The outcome that ends the flow.
     */
    val navigationState: FlowResult
}
