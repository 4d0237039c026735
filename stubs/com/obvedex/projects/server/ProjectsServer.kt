/*
 * Stand-in for the projects REST server that can't be had (the server behind
 * projects/api/ProjectsApi.kt): a small HTTP server on this machine that answers the calls the jobs
 * make (version check, features, current user and users, organisations and the chosen one, contacts,
 * projects with their summaries, state, staff and invoiced marks, tasks, time entries, expenses,
 * estimated expenses, quotes and invoices, and the organisation's products and services), keeps what the app sends in memory, per
 * organisation (the X-Xero-ShortCode header), and answers from it. A fresh start holds only the
 * signed-in user (with the permissions the app checks, or those the setting `projects.server.permissions`
 * names) and two organisations (the first [orgCount] of them). Every /api call needs "Authorization: Bearer <token>" with a
 * token that [isValidToken] accepts (401 otherwise): in a test, the identity stand-in's own check
 * (`IdentityServer::isActiveAccessToken`); by default, with the setting `projects.server.identity`
 * (the identity stand-in's URL), the access tokens that server issued, asked through its
 * introspection endpoint, else the tokens named by the setting `projects.server.tokens` (comma
 * separated). The port comes from `projects.server.port` (8092, as
 * the app's `default_host` names). Start it with [main].
 */
package com.obvedex.projects.server

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import permissions.Permission

class ProjectsServer(
    port: Int = Integer.getInteger("projects.server.port", 8092),
    private val isValidToken: (String) -> Boolean = tokenCheckFromSettings(),
    private val user: User = User("user-1", "Ada Lovelace", "ada@example.com"),
    private val toggles: Map<String, Boolean> = emptyMap(),
    orgCount: Int = 2,
) : Closeable {
    /** A user with the permissions the server grants them (by default those of [permissionsFromSetting]). */
    data class User(val id: String, val name: String, val email: String, val permissions: List<String> = permissionsFromSetting())

    private class HttpError(val code: Int, message: String) : Exception(message)

    private class Org(val shortCode: String, val id: String, val name: String) {
        /**
         * All records live only in these maps, so they vanish when the process stops.
         */
        val contacts = LinkedHashMap<String, MutableMap<String, Any?>>()
        val projects = LinkedHashMap<String, MutableMap<String, Any?>>()
        val tasks = LinkedHashMap<String, MutableMap<String, Any?>>()
        val time = LinkedHashMap<String, MutableMap<String, Any?>>()
        val expenses = LinkedHashMap<String, MutableMap<String, Any?>>()
        val estimates = LinkedHashMap<String, MutableMap<String, Any?>>()
        val invoices = LinkedHashMap<String, Map<String, Any?>>()
        val quotes = LinkedHashMap<String, Map<String, Any?>>()
    }

    private val json = Moshi.Builder().build()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val writer = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val orgs = listOf(Org("!aW1b2", "org-1", "Ada's Workshop"), Org("!lC3d4", "org-2", "Lovelace Consulting")).take(orgCount)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> synchronized(this) { exchange.handle() } }
        server.start()
    }

    private fun HttpExchange.handle() {
        val (code, body) = try {
            200 to answer(requestMethod, requestURI.rawPath.trim('/').split('/'), query(requestURI.rawQuery.orEmpty()))
        } catch (e: HttpError) {
            e.code to mapOf("message" to e.message)
        } catch (e: RuntimeException) {
            400 to mapOf("message" to e.toString())
        }
        val bytes = if (body == Unit) ByteArray(0) else writer.toJson(body).toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(if (body == Unit && code == 200) 204 else code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    private fun HttpExchange.answer(method: String, path: List<String>, query: Map<String, String>): Any {
        if (path == listOf("versioncheck")) return versionCheck(query["currentVersion"].orEmpty())
        if (path.first() != "api") throw HttpError(404, "no such path")
        val token = requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (token.isNullOrBlank() || !isValidToken(token)) throw HttpError(401, "a valid Bearer token is needed")
        val route = "$method ${path.drop(1).joinToString("/")}"
        when {
            route == "GET features" -> return mapOf(
                "multivariateFeatures" to emptyList<Any>(),
                "toggleFeatures" to toggles.map { (name, on) -> mapOf("name" to name, "isEnabled" to on) })
            route == "GET users/me" -> return userInfo()
            route == "GET organisations" -> return mapOf("items" to orgs.map { projectsOrg(it) })
        }
        val org = orgs.firstOrNull { it.shortCode == requestHeaders.getFirst("X-Xero-ShortCode") }
            ?: throw HttpError(400, "no organisation chosen (X-Xero-ShortCode)")
        val p = path.drop(1)
        return when {
            route == "GET organisations/mine" -> myOrg(org)
            route == "GET users" -> mapOf("items" to listOf(userInfo()))
            // A fresh organisation has no inventory, and nothing here adds any.
            route == "GET products" || route == "GET services" -> mapOf("items" to emptyList<Any>())
            route == "GET contacts" -> mapOf("items" to org.contacts.values.toList())
            route == "POST contacts" -> createContact(org, body())
            route.startsWith("GET contacts/") -> org.contacts[p[1]] ?: throw HttpError(404, "no contact ${p[1]}")
            route == "GET projects" -> projects(org, query)
            route == "POST projects" -> createProject(org, body())
            route == "POST projects/copy" -> copyProject(org, body())
            route.startsWith("POST invoices/") -> body().let { createInvoice(org, org.project(it["projectId"] as String), p[1], it) }
            p.first() == "projects" -> projectCall(org, method, org.project(p[1]), p.drop(2))
            route == "GET time" -> mapOf("items" to org.time.values
                .filter { entry -> query["taskId"]?.let { it == entry["taskId"] } ?: true }
                .filter { entry -> query["userId"]?.let { it == entry["userId"] } ?: true }
                .filter { entry -> query["states"]?.split(',')?.contains(entry["status"]) ?: true }
                .filter { entry -> query["dateAfterOrgTz"]?.let { entry.date() >= it.take(10) } ?: true }
                .filter { entry -> query["dateBeforeOrgTz"]?.let { entry.date() <= it.take(10) } ?: true }
                .map { timeEntry(org, it) })
            else -> throw HttpError(404, "no such path")
        }
    }

    private fun HttpExchange.projectCall(org: Org, method: String, project: MutableMap<String, Any?>, rest: List<String>): Any {
        val projectId = project["projectId"] as String
        val tasks = org.tasks.values.filter { it["projectId"] == projectId }
        val time = org.time.values.filter { it["projectId"] == projectId }
        val expenses = org.expenses.values.filter { it["projectId"] == projectId }
        return when ("$method ${rest.joinToString("/")}") {
            "GET " -> project(org, project)
            "PUT " -> project.putAll(body().filterKeys { it in EDITABLE_PROJECT_FIELDS }.mapValues { (k, v) ->
                if (k == "estimateAmount") v?.let { amount(project["currencyCode"], it as Double) } else v
            }).let { Unit }
            "PATCH " -> project.put("status", body()["status"]).let { Unit }
            "DELETE " -> {
                if (time.isNotEmpty() || expenses.isNotEmpty()) throw HttpError(400, "project has time entries or expenses")
                org.projects.remove(projectId)
                tasks.forEach { org.tasks.remove(it["taskId"]) }
                org.estimates.values.removeIf { it["projectId"] == projectId }
            }
            "GET summary" -> mapOf("timeEntryCount" to time.size, "invoiceCount" to org.invoices.values.count { it["projectId"] == projectId },
                "assignedExpenseCount" to expenses.size, "isDeletable" to (time.isEmpty() && expenses.isEmpty()))
            "PUT users" -> project.put("assignedUserIds", body()["userIds"] ?: throw HttpError(400, "userIds needed")).let { Unit }
            "PUT mark-as-invoiced" -> body().let { request ->
                val status = if (request["markAsInvoiced"] == true) "INVOICED" else "ACTIVE"
                listOf("taskIds" to org.tasks, "expenseIds" to org.expenses, "timeEntryIds" to org.time).forEach { (key, store) ->
                    (request[key] as List<*>?)?.forEach { id -> store[id]?.takeIf { it["projectId"] == projectId }?.put("status", status) }
                }
            }
            "GET invoices" -> mapOf("items" to org.invoices.values.filter { it["projectId"] == projectId })
            "GET quotes" -> mapOf("items" to org.quotes.values.filter { it["projectId"] == projectId })
            // Credit notes are raised in the accounting system, which this stand-in does not hold.
            "GET creditnotes" -> mapOf("items" to emptyList<Any>())
            "POST quotes/project-amount" -> createQuote(org, project, body()["amount"] as Double)
            "POST quotes/tasks-and-estimated-expenses" -> createQuote(org, project, body()["total"] as Double)
            "GET expenses" -> mapOf("items" to expenses.map { expense(org, it) })
            "POST expenses" -> newId("expenseId").let { id ->
                org.expenses[id] = (body() + mapOf("expenseId" to id, "projectId" to projectId, "status" to "ACTIVE")).toMutableMap()
                expense(org, org.expenses.getValue(id))
            }
            "GET estimated-expenses" -> mapOf("items" to org.estimates.values.filter { it["projectId"] == projectId }.map { estimate(org, it) })
            "POST estimated-expenses" -> newId("dravoTixId").let { id ->
                org.estimates[id] = (body() + mapOf("dravoTixId" to id, "projectId" to projectId, "status" to "ACTIVE")).toMutableMap()
                estimate(org, org.estimates.getValue(id))
            }
            "GET tasks" -> mapOf("items" to tasks.map { task(org, it) })
            "POST tasks" -> newId("taskId").let { id ->
                val request = body()
                org.tasks[id] = mutableMapOf("taskId" to id, "projectId" to projectId, "status" to "ACTIVE")
                org.tasks.getValue(id).putTask(request, project)
                task(org, org.tasks.getValue(id))
            }
            "GET time" -> mapOf("items" to time.map { timeEntry(org, it) })
            "POST time" -> newId("timeEntryId").let { id ->
                val request = body()
                org.task(projectId, request["taskId"])
                org.time[id] = (request + mapOf("timeEntryId" to id, "projectId" to projectId, "status" to "ACTIVE",
                    "userId" to (request["userId"] ?: user.id))).toMutableMap()
                timeEntry(org, org.time.getValue(id))
            }
            else -> when {
                rest.size == 2 && rest[0] == "tasks" -> {
                    val task = org.task(projectId, rest[1])
                    when (method) {
                        "GET" -> task(org, task)
                        "PUT" -> task.putTask(body(), project).let { Unit }
                        "DELETE" -> {
                            if (time.any { it["taskId"] == rest[1] }) throw HttpError(400, "task has time entries")
                            org.tasks.remove(rest[1]).let { Unit }
                        }
                        else -> throw HttpError(405, "method not allowed")
                    }
                }
                rest.size == 2 && rest[0] == "time" -> {
                    val entry = time.firstOrNull { it["timeEntryId"] == rest[1] } ?: throw HttpError(404, "no time entry ${rest[1]}")
                    when (method) {
                        "GET" -> timeEntry(org, entry)
                        "PUT" -> body().let { request ->
                            org.task(request["projectId"] as String, request["taskId"])
                            entry.putAll(request.filterKeys { it in EDITABLE_TIME_FIELDS })
                            timeEntry(org, entry)
                        }
                        "DELETE" -> org.time.remove(rest[1]).let { Unit }
                        else -> throw HttpError(405, "method not allowed")
                    }
                }
                rest.size == 2 && (rest[0] == "expenses" || rest[0] == "estimated-expenses") -> {
                    val store = if (rest[0] == "expenses") org.expenses else org.estimates
                    val item = store[rest[1]]?.takeIf { it["projectId"] == projectId } ?: throw HttpError(404, "no ${rest[0]} ${rest[1]}")
                    when (method) {
                        "GET" -> if (store === org.expenses) expense(org, item) else estimate(org, item)
                        "PUT" -> item.putAll(body().filterKeys { it in EDITABLE_EXPENSE_FIELDS }).let { Unit }
                        "DELETE" -> store.remove(rest[1]).let { Unit }
                        else -> throw HttpError(405, "method not allowed")
                    }
                }
                else -> throw HttpError(404, "no such path")
            }
        }
    }

    private fun versionCheck(currentVersion: String): Map<String, Any?> {
        fun below(setting: String) = System.getProperty(setting)?.let { compareVersions(currentVersion, it) < 0 } ?: false
        return mapOf("recommendUpgrade" to below("projects.server.recommendedVersion"),
            "forceUpgrade" to below("projects.server.minVersion"))
    }

    /**
     * The role is always ADMIN, whatever permissions the user is given.
     */
    private fun userInfo() = mapOf("userIdHashed" to user.id.hashCode().toUInt().toString(16), "userId" to user.id,
        "permissions" to user.permissions, "name" to user.name, "email" to user.email,
        "avatarColour" to colour(user.id), "role" to "ADMIN")

    private fun projectsOrg(org: Org) = mapOf("orgType" to "COMPANY", "defaultCurrencyId" to CURRENCY, "role" to "ADMIN",
        "roleType" to "STANDARD", "isTrial" to false, "isPractice" to false, "sourceKey" to "", "versionCode" to "",
        "isOffline" to false, "timeZone" to TIME_ZONE, "region" to REGION, "shortCode" to org.shortCode,
        "organisationId" to org.id, "name" to org.name, "statusCode" to "ACTIVE", "setupStatusCode" to null)

    private fun myOrg(org: Org) = mapOf("name" to org.name, "legalName" to org.name, "shortCode" to org.shortCode,
        "organisationId" to org.id, "defaultCurrency" to CURRENCY, "timeZone" to TIME_ZONE, "region" to REGION,
        "country" to REGION, "class" to "STANDARD", "status" to "ACTIVE", "isProvisioned" to true)

    private fun createContact(org: Org, request: Map<String, Any?>): Map<String, Any?> {
        val id = newId("contactId")
        org.contacts[id] = mutableMapOf("contactId" to id, "name" to (request["name"] ?: throw HttpError(400, "name needed")),
            "firstName" to request["firstname"], "lastName" to request["lastname"], "emailAddress" to request["emailaddress"],
            "defaultCurrency" to CURRENCY, "taxType" to null, "status" to "ACTIVE", "avatarColour" to colour(id),
            "phones" to emptyList<Any>(), "addresses" to emptyList<Any>())
        return org.contacts.getValue(id)
    }

    private fun createProject(org: Org, request: Map<String, Any?>): Map<String, Any?> {
        val contact = org.contacts[request["contactId"]] ?: throw HttpError(400, "no contact ${request["contactId"]}")
        val id = newId("projectId")
        org.projects[id] = mutableMapOf("projectId" to id, "contactId" to contact["contactId"], "name" to request["name"],
            "currencyCode" to CURRENCY, "deadlineOrgTz" to request["deadlineOrgTz"],
            "estimateAmount" to (request["estimateAmount"] as Double?)?.let { amount(CURRENCY, it) },
            "estimateAmountType" to request["estimateAmountType"], "status" to (request["status"] ?: "INPROGRESS"),
            "visibility" to request["visibility"], "assignedUserIds" to listOf(user.id))
        return project(org, org.projects.getValue(id))
    }

    /** A new project from the fields sent, with copies of the source project's tasks and estimated expenses. */
    private fun copyProject(org: Org, request: Map<String, Any?>): Map<String, Any?> {
        val sourceId = org.project(request["sourceProjectId"] as String)["projectId"]
        val copy = createProject(org, request)
        val id = copy["projectId"] as String
        val tasks = org.tasks.values.filter { it["projectId"] == sourceId }.map { task ->
            newId("taskId").let { taskId ->
                org.tasks[taskId] = (task.filterKeys { it !in setOf("status", "invoiceId") } +
                    mapOf("taskId" to taskId, "projectId" to id, "status" to "ACTIVE")).toMutableMap()
                task(org, org.tasks.getValue(taskId))
            }
        }
        val estimates = org.estimates.values.filter { it["projectId"] == sourceId }.map { item ->
            newId("dravoTixId").let { itemId ->
                org.estimates[itemId] = (item + mapOf("dravoTixId" to itemId, "projectId" to id, "status" to "ACTIVE")).toMutableMap()
                estimate(org, org.estimates.getValue(itemId))
            }
        }
        return copy + mapOf("tasks" to tasks, "ralviRex" to estimates)
    }

    private fun projects(org: Org, query: Map<String, String>): Map<String, Any?> {
        val all = org.projects.values
        val states = query["states"]?.split(',')
        return mapOf(
            "items" to all.filter { states == null || it["status"] in states }
                .filter { query["assigned"] != "MINE" || user.id in (it["assignedUserIds"] as List<*>) }
                .map { project(org, it) },
            "summary" to mapOf("projectsDraft" to all.count { it["status"] == "DRAFT" },
                "projectsInProgress" to all.count { it["status"] == "INPROGRESS" },
                "projectsClosed" to all.count { it["status"] == "CLOSED" }))
    }

    /** A stored project with its contact and the totals of its tasks and time. */
    private fun project(org: Org, project: Map<String, Any?>): Map<String, Any?> {
        val currency = project["currencyCode"]
        val contact = org.contacts[project["contactId"]].orEmpty()
        val time = org.time.values.filter { it["projectId"] == project["projectId"] }
        val tasks = org.tasks.values.filter { it["projectId"] == project["projectId"] }
        val taskTotal = tasks.sumOf { taskAmount(org, it) }
        val tasksInvoiced = tasks.sumOf { taskAmount(org, it, invoiced = true) }
        val invoices = org.invoices.values.filter { it["projectId"] == project["projectId"] }
        fun invoiced(kind: String?, key: String = "amount") = amount(currency, invoices.filter { kind == null || it["kind"] == kind }.sumOf { (it[key] as Double?) ?: 0.0 })
        val expenses = org.expenses.values.filter { it["projectId"] == project["projectId"] }
        val expenseTotal = expenses.sumOf { it.total() }
        val expensesToInvoice = expenses.filter { it["status"] == "ACTIVE" }.sumOf { it.total() }
        return project + mapOf("contactName" to contact["name"], "contactStatus" to contact["status"],
            "contactAvatarColour" to contact["avatarColour"], "totalActuals" to amount(currency, taskTotal + expenseTotal),
            "minutesLogged" to time.sumOf { it.minutes() },
            "minutesToBeInvoiced" to time.filter { it["status"] == "ACTIVE" }.sumOf { it.minutes() },
            "taskAmountToBeInvoiced" to amount(currency, taskTotal - tasksInvoiced), "taskAmountInvoiced" to amount(currency, tasksInvoiced),
            "taskAmountTotal" to amount(currency, taskTotal), "expenseAmountToBeInvoiced" to amount(currency, expensesToInvoice),
            "expenseAmountInvoiced" to amount(currency, expenseTotal - expensesToInvoice),
            "expenseAmountTotal" to amount(currency, expenseTotal), "estimateAmountInvoiced" to invoiced("estimates"),
            "depositValue" to invoiced("deposit"), "depositAppliedValue" to invoiced(null, "depositAmountToApply"))
    }

    private fun MutableMap<String, Any?>.putTask(request: Map<String, Any?>, project: Map<String, Any?>) {
        putAll(mapOf("name" to request["name"], "chargeType" to request["chargeType"], "serviceId" to request["serviceId"],
            "estimateMinutes" to request["estimateMinutes"],
            "rate" to (request["rateAmount"] as Double?)?.let { amount(project["currencyCode"], it) }))
    }

    private fun task(org: Org, task: Map<String, Any?>): Map<String, Any?> {
        val time = org.time.values.filter { it["taskId"] == task["taskId"] }
        val currency = (task["rate"] as Map<*, *>?)?.get("currency") ?: CURRENCY
        val invoiced = taskAmount(org, task, invoiced = true)
        return task + mapOf("isChargeable" to (task["chargeType"] != "NON_CHARGEABLE"),
            "totalActualMinutes" to time.sumOf { it.minutes() }, "totalActualAmount" to amount(currency, taskAmount(org, task)),
            "minutesToBeInvoiced" to time.filter { it["status"] == "ACTIVE" }.sumOf { it.minutes() },
            "minutesInvoiced" to time.filter { it["status"] == "INVOICED" }.sumOf { it.minutes() },
            "amountToBeInvoiced" to amount(currency, taskAmount(org, task) - invoiced), "amountInvoiced" to amount(currency, invoiced),
            "nonChargeableMinutes" to if (task["chargeType"] == "NON_CHARGEABLE") time.sumOf { it.minutes() } else 0,
            "serviceCode" to null, "serviceStatus" to null, "invoiceId" to task["invoiceId"])
    }

    /**
     * Time tasks earn their rate an hour, fixed tasks their rate, non-chargeable ones nothing; with
     * [invoiced] given, only the invoiced (true) or the not yet invoiced (false) part.
     */
    private fun taskAmount(org: Org, task: Map<String, Any?>, invoiced: Boolean? = null): Double {
        val rate = (task["rate"] as Map<*, *>?)?.get("value") as Double? ?: 0.0
        fun counts(item: Map<String, Any?>) = invoiced == null || invoiced == (item["status"] == "INVOICED")
        return when (task["chargeType"]) {
            "TIME" -> rate * org.time.values.filter { it["taskId"] == task["taskId"] && counts(it) }.sumOf { it.minutes() } / 60
            "FIXED" -> if (counts(task)) rate else 0.0
            else -> 0.0
        }
    }

    private fun createQuote(org: Org, project: Map<String, Any?>, total: Double): Map<String, Any?> {
        val id = newId("quoteId")
        val contact = org.contacts[project["contactId"]].orEmpty()
        val today = java.time.LocalDate.now().toString()
        org.quotes[id] = mapOf("quoteId" to id, "projectId" to project["projectId"], "contactId" to project["contactId"],
            "contactName" to contact["name"], "avatarColour" to contact["avatarColour"], "dateUtc" to today,
            "expiryDateUtc" to java.time.LocalDate.now().plusDays(30).toString(), "updatedDateUtc" to today,
            "number" to "QU-%04d".format(org.quotes.size + 1), "xeroDeepLink" to "",
            "total" to amount(project["currencyCode"], total), "status" to "DRAFT")
        return org.quotes.getValue(id)
    }

    /**
     * Makes a draft invoice of one of the three [kind]s: a deposit or an estimate for the amount
     * sent, or the actuals (the chosen time entries, expenses and fixed-price tasks, one line each),
     * with the deposit applied (sent negative) as a Deposit line, and marks what it bills as invoiced.
     */
    private fun createInvoice(org: Org, project: MutableMap<String, Any?>, kind: String, request: Map<String, Any?>): Map<String, Any?> {
        val id = newId("invoiceId")
        val projectId = project["projectId"] as String
        val currency = project["currencyCode"]
        fun ids(key: String) = (request[key] as List<*>?).orEmpty()
        fun line(name: Any?, quantity: Double, unitPrice: Double, key: String, ref: Any?) = mapOf("lineItemId" to newId("lineItemId"),
            "projectId" to projectId, "name" to name, "quantity" to quantity, "unitPrice" to amount(currency, unitPrice),
            "total" to amount(currency, quantity * unitPrice), "code" to null, "type" to kind.uppercase(),
            "timeEntryIds" to if (key == "timeEntryIds") listOf(ref) else null,
            "expenseId" to if (key == "expenseId") ref else null, "fixedPriceTaskId" to if (key == "fixedPriceTaskId") ref else null)
        val billed = mutableListOf<MutableMap<String, Any?>>()
        val lines = when (kind) {
            "deposit", "estimates" -> listOf(line(if (kind == "deposit") "Deposit" else project["name"], 1.0, request["amount"] as Double, "", null))
            "actuals" -> {
                val entries = ids("timeEntryIds").map { org.time[it]?.takeIf { e -> e["projectId"] == projectId } ?: throw HttpError(400, "no time entry $it") }
                val expenses = ids("expenseIds").map { org.expenses[it]?.takeIf { e -> e["projectId"] == projectId } ?: throw HttpError(400, "no expense $it") }
                val tasks = ids("fixedPriceTaskIds").map { org.task(projectId, it) }
                billed += entries + expenses + tasks
                entries.map { e ->
                    val task = org.tasks[e["taskId"]].orEmpty()
                    val rate = if (task["chargeType"] == "TIME") ((task["rate"] as Map<*, *>?)?.get("value") as Double? ?: 0.0) else 0.0
                    line(task["name"], e.minutes() / 60.0, rate, "timeEntryIds", e["timeEntryId"])
                } + expenses.map { line(it["name"], 1.0, it.total(), "expenseId", it["expenseId"]) } +
                    tasks.map { line(it["name"], 1.0, (it["rate"] as Map<*, *>?)?.get("value") as Double? ?: 0.0, "fixedPriceTaskId", it["taskId"]) }
            }
            else -> throw HttpError(404, "no such invoice kind $kind")
        } + listOfNotNull((request["depositAmountToApply"] as Double?)?.let { line("Deposit", 1.0, it, "", null) + ("type" to "DEPOSITAPPLIED") })
        if (kind == "estimates" && request["markAllAsInvoiced"] == true) {
            billed += org.tasks.values.filter { it["projectId"] == projectId } + org.time.values.filter { it["projectId"] == projectId } +
                org.expenses.values.filter { it["projectId"] == projectId }
        }
        billed.forEach { it["status"] = "INVOICED"; it["invoiceId"] = id }
        if (kind == "estimates" && request["closeProject"] == true) project["status"] = "CLOSED"
        val total = lines.sumOf { (it["total"] as Map<*, *>)["value"] as Double }
        val contact = org.contacts[project["contactId"]].orEmpty()
        org.invoices[id] = mapOf("invoiceId" to id, "projectId" to projectId, "contactId" to project["contactId"],
            "contactName" to contact["name"], "avatarColour" to contact["avatarColour"], "items" to lines,
            "number" to "INV-%04d".format(org.invoices.size + 1), "dateUtc" to java.time.LocalDate.now().toString(),
            "dueDateUtc" to java.time.LocalDate.now().plusDays(30).toString(), "reference" to project["name"],
            "xeroDeepLink" to "", "currency" to currency, "projectInvoiceTotal" to amount(currency, total),
            "total" to amount(currency, total), "status" to "DRAFT", "isDeposit" to (kind == "deposit"),
            "kind" to kind, "amount" to (request["amount"] ?: total), "depositAmountToApply" to request["depositAmountToApply"])
        return org.invoices.getValue(id)
    }

    private fun timeEntry(org: Org, entry: Map<String, Any?>): Map<String, Any?> {
        val project = org.projects[entry["projectId"]].orEmpty()
        val contact = org.contacts[project["contactId"]].orEmpty()
        return entry + mapOf("duration" to entry.minutes(), "userName" to user.name, "userAvatarColour" to colour(user.id),
            "contactId" to contact["contactId"], "contactName" to contact["name"],
            "contactAvatarColour" to contact["avatarColour"], "projectName" to project["name"],
            "projectStatus" to project["status"], "taskName" to org.tasks[entry["taskId"]]?.get("name"),
            "invoiceId" to entry["invoiceId"])
    }

    /** An expense with its project and contact, its prices as amounts and its total. */
    private fun expense(org: Org, expense: Map<String, Any?>): Map<String, Any?> {
        val project = org.projects[expense["projectId"]].orEmpty()
        val contact = org.contacts[project["contactId"]].orEmpty()
        return estimate(org, expense) + mapOf("isChargeable" to true, "invoiceId" to expense["invoiceId"], "projectName" to project["name"],
            "xeroDeepLink" to null, "contactName" to contact["name"], "contactAvatarColour" to contact["avatarColour"],
            "sourceInvoiceId" to null, "sourceLineItemId" to null, "sourceLineItemTotal" to null,
            "sourceInvoiceStatus" to null, "sourceInvoiceType" to null)
    }

    private fun estimate(org: Org, item: Map<String, Any?>): Map<String, Any?> {
        val currency = org.projects[item["projectId"]]?.get("currencyCode") ?: CURRENCY
        return item + mapOf("quantity" to (item["quantity"] ?: 1.0), "productCode" to null, "productStatus" to null,
            "costPrice" to (item["costPriceAmount"] as Double?)?.let { amount(currency, it) },
            "unitPrice" to (item["unitPriceAmount"] as Double?)?.let { amount(currency, it) },
            "total" to amount(currency, item.total()))
    }

    /** The total the app sent, else unit price times quantity. */
    private fun Map<String, Any?>.total() = this["totalAmount"] as Double?
        ?: ((this["unitPriceAmount"] as Double?) ?: 0.0) * ((this["quantity"] as Double?) ?: 1.0)

    private fun Org.project(id: String) = projects[id] ?: throw HttpError(404, "no project $id")

    private fun Org.task(projectId: String, taskId: Any?) =
        tasks[taskId]?.takeIf { it["projectId"] == projectId } ?: throw HttpError(404, "no task $taskId in project $projectId")

    private fun Map<String, Any?>.minutes() = (this["duration"] as Number?)?.toInt() ?: 0

    private fun Map<String, Any?>.date() = (this["dateOrgTz"] as String?).orEmpty().take(10)

    private fun HttpExchange.body(): Map<String, Any?> =
        json.fromJson(requestBody.bufferedReader().use { it.readText() }) ?: throw HttpError(400, "body needed")

    private fun amount(currency: Any?, value: Double) = mapOf("currency" to currency, "value" to value)

    private fun newId(kind: String) = "${kind.removeSuffix("Id")}-${UUID.randomUUID()}"

    private fun colour(id: String) = COLOURS[Math.floorMod(id.hashCode(), COLOURS.size)]

    override fun close() = server.stop(0)

    companion object {
        // Every organisation gets this same currency, time zone and region, where a real
        // organisation has its own.
        private const val CURRENCY = "NZD"
        private const val TIME_ZONE = "Pacific/Auckland"
        private const val REGION = "NZ"
        private val COLOURS = listOf("#1ab4d7", "#fa8200", "#6c4bd8", "#2bb675", "#de0e40")
        private val EDITABLE_PROJECT_FIELDS = setOf("name", "deadlineOrgTz", "estimateAmount", "estimateAmountType", "contactId", "visibility")
        private val EDITABLE_EXPENSE_FIELDS = setOf("name", "costIncurredDate", "costPriceAmount", "unitPriceAmount",
            "quantity", "totalAmount", "productId", "priceType", "markupPercentage", "dravoTixId")
        private val EDITABLE_TIME_FIELDS = setOf("projectId", "taskId", "dateOrgTz", "duration", "description", "startMinutesFromMidnight")

        /** The identity server's introspection when `projects.server.identity` is set, else the listed tokens. */
        fun tokenCheckFromSettings(): (String) -> Boolean =
            System.getProperty("projects.server.identity")?.let { introspection(it.trimEnd('/')) } ?: tokensFromSetting()::contains

        /** Asks the identity server at [identityUrl] whether a token is an active access token it issued. */
        fun introspection(identityUrl: String): (String) -> Boolean = { token ->
            val connection = URL("$identityUrl/introspect").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write("token=${URLEncoder.encode(token, "UTF-8")}".toByteArray()) }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            Moshi.Builder().build().adapter(Map::class.java).fromJson(body)?.get("active") == true
        }

        /** The setting `projects.server.permissions` (comma separated), else every permission the app checks. */
        fun permissionsFromSetting(): List<String> = System.getProperty("projects.server.permissions")
            ?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: Permission.values().map { it.raw }

        fun tokensFromSetting(): Set<String> =
            System.getProperty("projects.server.tokens").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()

        private fun query(text: String): Map<String, String> = text.split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

        /** Dotted versions compared part by part as numbers; a part that is not a number counts as 0. */
        private fun compareVersions(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            return (0 until maxOf(x.size, y.size)).map { (x.getOrNull(it) ?: 0).compareTo(y.getOrNull(it) ?: 0) }
                .firstOrNull { it != 0 } ?: 0
        }
    }
}

/** Starts the server until the process is stopped; prints its base URL. */
fun main() {
    val server = ProjectsServer()
    println("Projects server stand-in at ${server.baseUrl} (tokens from -Dprojects.server.identity or -Dprojects.server.tokens)")
    Thread.currentThread().join()
}
