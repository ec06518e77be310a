/*
 * Stand-in for the shop server, which can't be had here: a small working shop on the JDK's HTTP
 * server, with an in-memory store loaded from stubs/shop-data.json. It serves what the app calls:
 * categories, product paging and search, a cart, a wish list, orders, register, login and the
 * language. The customer who last logged in or registered is the session. Bodies are JSON.
 */
package shopserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale

class ShopServer(port: Int, dataFile: File = File("stubs/shop-data.json")) {
    class Category(val id: String, val name: String, val image: String, val parent: String?)
    class Option(val name: String, val values: List<String>)
    class Product(val id: String, val name: String, val price: Double, val image: String, val category: String, val options: List<Option>?)
    class Customer(val id: String, val firstName: String, val lastName: String, val email: String, val password: String)
    class Order(val customer: String, val orderId: String, val name: String, val dateAdded: String, val status: String)
    class Data(val categories: List<Category>, val products: List<Product>, val customers: MutableList<Customer>, val orders: List<Order>)
    class Line(val product: Product, var quantity: Int, val options: Map<String, String>)
    class Refused(val code: Int) : Exception()

    private val gson = Gson()
    private val data = dataFile.reader().use { gson.fromJson(it, Data::class.java) }
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    val cart = LinkedHashMap<String, Line>()
    val wishList = LinkedHashSet<String>()
    var session: Customer? = null
    var language = "en"
    val pageSize = 4

    init {
        server.createContext("/") { exchange -> exchange.use { respond(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun respond(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = if (exchange.requestMethod == "POST")
            JsonParser().parse(exchange.requestBody.reader()).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        else JsonObject()
        val host = "http://" + exchange.requestHeaders.getFirst("Host") + "/"
        val (code, bytes) = try {
            if (path.startsWith("image/")) 200 to File("stubs/product.png").readBytes()
            else 200 to gson.toJson(route(path, query, body, host)).toByteArray()
        } catch (refused: Refused) {
            refused.code to "{}".toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", if (path.startsWith("image/")) "image/png" else "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun JsonObject.text(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun money(amount: Double) = "$" + String.format(Locale.ROOT, "%.2f", amount)

    private fun category(c: Category, host: String) = mapOf("id" to c.id, "name" to c.name, "image" to host + "image/" + c.image)

    private fun product(p: Product, host: String) = mapOf("id" to p.id, "name" to p.name, "price" to money(p.price),
            "image" to host + "image/" + p.image, "inCart" to (p.id in cart), "inWishList" to (p.id in wishList))

    private fun find(id: String) = data.products.firstOrNull { it.id == id } ?: throw Refused(404)

    private fun inCategory(p: Product, id: String): Boolean =
            id == "" || p.category == id || data.categories.any { it.id == p.category && it.parent == id }

    private fun cartLines(host: String) = mapOf(
            "products" to cart.values.map { line ->
                mapOf("key" to line.product.id, "productId" to line.product.id, "name" to line.product.name,
                        "image" to host + "image/" + line.product.image, "price" to money(line.product.price),
                        "total" to money(line.product.price * line.quantity), "quantity" to line.quantity,
                        "cartOption" to line.options.map { mapOf("name" to it.key, "value" to it.value) })
            },
            "subTotal" to money(cart.values.sumOf { it.product.price * it.quantity }))

    private fun login(customer: Customer): Any {
        session = customer
        return mapOf("customer" to mapOf("id" to customer.id, "firstName" to customer.firstName,
                "lastName" to customer.lastName, "email" to customer.email))
    }

    private fun route(path: String, query: Map<String, String>, body: JsonObject, host: String): Any = when (path) {
        "categories" -> mapOf("categories" to data.categories.filter { it.parent == null }.map { category(it, host) })
        "products" -> {
            val filter = query["filter"] ?: ""
            val start = query["start"]?.toInt() ?: 0
            val found = data.products.filter { inCategory(it, query["category"] ?: "") && it.name.contains(filter, true) }
            mapOf("products" to found.drop(start).take(pageSize).map { product(it, host) })
        }
        "cart" -> cartLines(host)
        "cart/add" -> {
            val p = find(body.text("productId"))
            val chosen = body.getAsJsonObject("options")?.entrySet()?.associate { it.key to it.value.asString } ?: emptyMap()
            val options = p.options.orEmpty().associate { it.name to (chosen[it.name] ?: it.values.first()) }
            cart.getOrPut(p.id) { Line(p, 0, options) }.quantity++
            cart.keys.toList()
        }
        "cart/remove" -> { cart.remove(body.text("key")) ?: throw Refused(404); mapOf("removed" to body.text("key")) }
        "cart/update" -> {
            val line = cart[body.text("key")] ?: throw Refused(404)
            line.quantity = body.text("quantity").toIntOrNull() ?: throw Refused(400)
            if (line.quantity <= 0) cart.remove(line.product.id)
            mapOf("quantity" to line.quantity)
        }
        "wishlist" -> mapOf("products" to wishList.map { product(find(it), host) })
        "wishlist/add" -> { wishList.add(find(body.text("productId")).id); mapOf("count" to wishList.size) }
        "wishlist/remove" -> { wishList.remove(body.text("productId")); mapOf("count" to wishList.size) }
        "orders" -> mapOf("orders" to data.orders.filter { it.customer == session?.id }
                .map { mapOf("orderId" to it.orderId, "name" to it.name, "dateAdded" to it.dateAdded, "status" to it.status) })
        "register" -> {
            if (body.text("email").isBlank() || data.customers.any { it.email.equals(body.text("email"), true) }) throw Refused(409)
            val customer = Customer((data.customers.size + 1).toString(), body.text("firstName"), body.text("lastName"),
                    body.text("email"), body.text("password"))
            data.customers.add(customer)
            login(customer)
        }
        "login" -> login(data.customers.firstOrNull {
            it.email.equals(body.text("email"), true) && it.password == body.text("password")
        } ?: throw Refused(401))
        "language" -> { language = body.text("lang"); mapOf("lang" to language) }
        else -> data.categories.firstOrNull { path == "category/" + it.id }?.let { c ->
            mapOf("data" to category(c, host) + ("subCategories" to data.categories.filter { it.parent == c.id }.map { category(it, host) }))
        } ?: throw Refused(404)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            ShopServer(args.firstOrNull()?.toInt() ?: 8765)
            println("Shop server listening on localhost:" + (args.firstOrNull() ?: "8765"))
        }
    }
}
