/*
 * Holds the app's shared data (the signed-in user, the user directory, matrimony profiles and
 * interests, notifications, banners, funding causes, donations, expenditures and jobs) in
 * MutableStateFlows that are exposed read-only, seeded with sample values until syncData replaces
 * them with the server's /api/db answer. Most write methods change the local flow first, so
 * observers see the change at once, and then queue a JSON request on serverLane. Notifications
 * form a newest-first list capped at 20, trimmed by the same insert-then-drop steps in
 * addNotification and in the donation, expenditure and job methods. syncData runs once on
 * construction and again after a banner delete the server accepts.
 */
package com.example.signinapp.data

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Every public property is a read-only view of an internal underscore flow. Those flows, and this
 * instance, are handed to the module-level postToServer and deleteJobOpportunity helpers. The
 * write methods change the flows on the caller's thread, and syncData changes them from
 * serverLane.
 */
class DefaultDataRepository : DataRepository {
    /**
     * Decodes the server snapshot and encodes every request body. ignoreUnknownKeys lets the
     * server send fields the data classes don't declare. coerceInputValues turns a JSON null in a
     * non-null field that has a default into that default, so one null doesn't fail the whole
     * decode.
     */
    internal val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
    // One call at a time, in the order made: each answer replaces the whole local state, so a
    // later write's answer must not be overtaken by an earlier one's.
    private val serverLane = Dispatchers.IO.limitedParallelism(1)
    // Sample data shown until the server data is loaded
    private val mockUsers = listOf(
        UserProfile(
            id = "1",
            name = "Rajesh Kumar",
            gender = "Male",
            occupation = "Master Weaver (Jandra Bandhuvu)",
            education = "Diploma in Textile Design",
            village = "Varanasi",
            gothram = "Jandra",
            familyDetails = "Married, 2 children. Family active in Jandra weaving for 3 generations.",
            interests = "Jandra weaving, traditional ikat, organic dyes",
            isVerified = "Verified",
            role = "User",
            age = 45,
            avatarIndex = 1
        ),
        UserProfile(
            id = "2",
            name = "Devendra Patel",
            gender = "Male",
            occupation = "Community Board Leader / Retired Teacher",
            education = "MA in History",
            village = "Sabarmati",
            gothram = "Venu Gothram",
            familyDetails = "Married, elder son is a doctor in US.",
            interests = "Community welfare, history of Jandra Bandhuvu, mentoring youth",
            isVerified = "Verified",
            role = "User",
            age = 56,
            avatarIndex = 2
        ),
        UserProfile(
            id = "3",
            name = "Priya Sharma",
            gender = "Female",
            occupation = "Software Engineer",
            education = "B.Tech in Computer Science",
            village = "Jaipur",
            gothram = "Vasista Gothram",
            familyDetails = "Single, living with parents in Jaipur.",
            interests = "Coding, traditional prints, music, classical dance",
            isVerified = "Verified",
            role = "User",
            age = 28,
            avatarIndex = 3
        ),
        UserProfile(
            id = "4",
            name = "Anjali Mehta",
            gender = "Female",
            occupation = "Design Student",
            education = "B.Des in Fashion Communication",
            village = "Pune",
            gothram = "Sagar Gothram",
            familyDetails = "Parents run a small business in Pune.",
            interests = "Textile patterns, Indian history, embroidery",
            isVerified = "Pending",
            role = "User",
            age = 22,
            avatarIndex = 4
        )
    )

    /**
     * The arguments are passed by position, so each value fills MatrimonyProfile's constructor
     * parameter in that slot. Adding or reordering a constructor parameter shifts every later
     * value without any named-argument check catching it.
     */
    private val mockMatrimonyProfiles = listOf(
        MatrimonyProfile(
            "m1",
            "Sunitha Rao",
            "Female",
            "Self",
            "Venkatesh Rao",
            "Laxmi Rao",
            "Konduru",
            "Setti",
            "Shiva Gothram",
            "Venu Gothram",
            "1999-08-15",
            "Master Weaver",
            "Home Maker",
            "HR Specialist",
            "₹6,00,000",
            1,
            0,
            "Unmarried",
            "3",
            3,
            listOf("mock://0", "mock://1"),
            "Bharatanatyam, Carnatic Music, Designing Handloom Patterns",
            "Bangalore, Chennai",
            "B.Tech / MBA / Masters",
            "5'3\" to 5'8\"",
            "₹8,00,000+",
            "Fair / Wheatish",
            "Looking for a well-educated, understanding person who values family traditions and supports my professional career. Should be open-minded and have a positive outlook towards life.",
            "Public",
            "Public",
            "Public",
            "Public",
            "Public",
            "Public",
            "Public"
        ),
        MatrimonyProfile(
            "m2",
            "Kalyan Kumar",
            "Male",
            "Self",
            "Srinivas Kumar",
            "Parvathi Kumar",
            "Kona",
            "Meru",
            "Venu Gothram",
            "Vasista Gothram",
            "1995-04-20",
            "Weaving Shop Owner",
            "Weaving Assistant",
            "Handloom Designer",
            "₹8,00,000",
            0,
            2,
            "Married",
            "1",
            1,
            listOf("mock://2", "mock://3"),
            "Handicrafts, Photography, Travel, Badminton",
            "Hyderabad, Vijayawada",
            "Any Graduate / B.Des / B.Tech",
            "5'0\" to 5'5\"",
            "₹5,00,000+",
            "Any",
            "Seeking a simple, loving partner who appreciates art, traditional handloom weaving heritage, and can fit into our family values. A designer or creative professional would be a wonderful match.",
            "On Request",
            "Public",
            "On Request",
            "Public",
            "Public",
            "Public",
            "On Request"
        )
    )

    /**
     * Both sample jobs carry status "Approved", which is the status addJobOpportunity gives to
     * posts from admins or with a blank poster id.
     */
    private val mockJobs = listOf(
        JobOpportunity(
            id = "job_1",
            title = "Master Handloom Weaver",
            company = "Konduru Weaves Ltd",
            location = "Varanasi, UP",
            qualification = "Experience with Jacquard looms and traditional Zari border styling",
            salary = "₹25,000 - ₹30,000 / month",
            description = "Experienced master weaver needed to design and produce high-quality silk sarees. Experience with Jacquard looms and traditional Zari border styling is required.",
            contact = "Call Devendra Patel at +91 9000000001",
            status = "Approved",
            postedAt = "2026-06-05"
        ),
        JobOpportunity(
            id = "job_2",
            title = "Textile Design Intern",
            company = "Sabarmati Ikat Cooperative",
            location = "Ahmedabad, Gujarat",
            qualification = "Design student or enthusiast interested in traditional double-ikat patterns",
            salary = "₹10,000 - ₹12,000 / month",
            description = "Looking for a design student or enthusiast who wants to learn traditional double-ikat patterns and assist in digital loom cataloging.",
            contact = "Email devendra@board.example",
            status = "Approved",
            postedAt = "2026-06-04"
        )
    )

    /**
     * A null value means nobody is signed in. signIn and register set it, updateProfile,
     * verifyUser and syncData refresh it when the id matches, and logout clears it.
     */
    internal val _currentUser = MutableStateFlow<UserProfile?>(null)
    override val currentUser: StateFlow<UserProfile?> = _currentUser.asStateFlow()

    /**
     * Starts as the sample users. signIn's lookup and addCommunityMember's sequence scan both read
     * this list, so before the first successful sync they see only these four entries.
     */
    internal val _allUsers = MutableStateFlow<List<UserProfile>>(mockUsers)
    override val allUsers: StateFlow<List<UserProfile>> = _allUsers.asStateFlow()

    internal val _matrimonyProfiles = MutableStateFlow<List<MatrimonyProfile>>(mockMatrimonyProfiles)
    override val matrimonyProfiles: StateFlow<List<MatrimonyProfile>> = _matrimonyProfiles.asStateFlow()

    /**
     * Newest message first. Every path that adds a message inserts at index 0 and drops the last
     * entry once the size passes 20.
     */
    internal val _notifications = MutableStateFlow<List<String>>(
        listOf(
            "Welcome to the Jandra Bandhuvu Community Directory!",
            "Urgent: Blood donation camp scheduled in Ahmedabad tomorrow. Contact Devendra Patel.",
            "New match recommendations available in the community matrimony section."
        )
    )
    override val notifications: StateFlow<List<String>> = _notifications.asStateFlow()

    /**
     * Banner entries are plain strings. addCarouselImage appends to this list and
     * removeCarouselImage filters it.
     */
    internal val _carouselImages = MutableStateFlow<List<String>>(listOf("mock://banner0", "mock://banner1", "mock://banner2"))
    override val carouselImages: StateFlow<List<String>> = _carouselImages.asStateFlow()

    /**
     * Built positionally from four values. updateFundingCause later copies in the payment and bank
     * fields and leaves the id and name alone.
     */
    internal val _fundingCauses = MutableStateFlow<List<FundingCause>>(
        listOf(
            FundingCause("1", "Development Fund", "dev@upi", "mock://qr_dev"),
            FundingCause("2", "Other", "other@upi", "mock://qr_other")
        )
    )
    override val fundingCauses: StateFlow<List<FundingCause>> = _fundingCauses.asStateFlow()

    /**
     * Empty until a sync succeeds or addDonation or addExpenditure appends a local entry.
     */
    internal val _donations = MutableStateFlow<List<Donation>>(emptyList())
    override val donations: StateFlow<List<Donation>> = _donations.asStateFlow()

    internal val _expenditures = MutableStateFlow<List<Expenditure>>(emptyList())
    override val expenditures: StateFlow<List<Expenditure>> = _expenditures.asStateFlow()

    internal val _jobs = MutableStateFlow<List<JobOpportunity>>(mockJobs)
    override val jobs: StateFlow<List<JobOpportunity>> = _jobs.asStateFlow()

    /**
     * Only syncData fills this list. The interest, phone-request and share methods post to the
     * server without touching it, so their effect shows up only after a later successful sync.
     */
    internal val _matrimonyInterests = MutableStateFlow<List<MatrimonyInterest>>(emptyList())
    override val matrimonyInterests: StateFlow<List<MatrimonyInterest>> = _matrimonyInterests.asStateFlow()

    /**
     * The fetch runs in a launched coroutine, so the constructor returns at once and the sample
     * data stays visible until the answer arrives.
     */
    init {
        syncData()
    }

    /**
     * Runs on serverLane, so it queues behind any requests already launched there. A fresh
     * CoroutineScope is created and not kept, so this fetch can't be cancelled from this class.
     * Both timeouts are 2000 ms, so an unreachable server fails within a few seconds instead of
     * holding the single lane.
     */
    override fun syncData() {
        CoroutineScope(serverLane).launch {
            try {
                val url = URL("${serverUrl()}/api/db")
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.connectTimeout = 2000
                conn.readTimeout = 2000
                
                // Any status other than 200 leaves every flow unchanged, and the connection is
                // still disconnected below.
                if (conn.responseCode == 200) {
                    val inputStream = conn.inputStream
                    val responseText = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { it.readText() }
                    
                    // Decoding happens before any assignment. A malformed body throws into the
                    // catch with all flows still holding their previous values, so a bad response
                    // never leaves state half-replaced.
                    val db = json.decodeFromString<ServerDb>(responseText)
                    
                    // Each list is replaced whole, including any local additions the server
                    // doesn't hold. A temporary account from signIn is never posted, so this line
                    // drops it from the directory even though the block below keeps it signed in.
                    _allUsers.value = db.users
                    _matrimonyProfiles.value = db.matrimony
                    _notifications.value = db.announcements
                    _carouselImages.value = db.banners
                    _fundingCauses.value = db.fundingCauses
                    _donations.value = db.donations
                    _expenditures.value = db.expenditures
                    _jobs.value = db.jobs
                    _matrimonyInterests.value = db.matrimonyInterests
                    
                    // Sync current user details if they are logged in: match by id, then phone, then email;
                    // an account the server doesn't hold (a temporary one) stays signed in
                    val currentId = _currentUser.value?.id
                    // Example: a user who signed in as "9876543210" on a temporary account has a
                    // millisecond-time id that the server lacks, so the id lookup fails. If the
                    // server now holds a user with that phone, that record becomes the current
                    // user. Empty phone or email values are skipped so that two blank fields never
                    // count as a match.
                    if (currentId != null) {
                        val matchedUser = db.users.find { it.id == currentId }
                            ?: db.users.find { it.phone.isNotEmpty() && it.phone == _currentUser.value?.phone }
                            ?: db.users.find { it.email.isNotEmpty() && it.email == _currentUser.value?.email }
                        // With no match, the existing object is kept as is, so a signed-in user is
                        // never signed out by a sync.
                        _currentUser.value = matchedUser ?: _currentUser.value
                    }
                }
                // Reached on both the 200 and the non-200 paths, but not when an exception is
                // thrown earlier.
                conn.disconnect()
            } catch (e: Exception) {
                // Keep the local values if the server is unreachable
            }
        }
    }

    /**
     * Fire-and-forget: the caller returns before the request starts. The work goes through the
     * module-level three-argument postToServer overload with this repository, on the same single
     * lane as syncData.
     */
    private fun postToServer(path: String, jsonBody: String) {
        CoroutineScope(serverLane).launch {
            postToServer(path, this@DefaultDataRepository, jsonBody)
        }
    }

    /**
     * Returns false only for an admin sign-in with no matching admin. Every other input succeeds,
     * either by finding a user or by creating a temporary one. The first user in list order that
     * matches wins. Matching uses email, name or id compared without case, or phone compared
     * exactly. For example, "priya sharma" signs in the sample user with id "3".
     */
    override fun signIn(emailOrPhone: String, isAdmin: Boolean): Boolean {
        val target = emailOrPhone.trim()
        val match = _allUsers.value.find {
            (it.email.equals(target, ignoreCase = true) ||
                    it.phone == target ||
                    it.name.equals(target, ignoreCase = true) ||
                    it.id.equals(target, ignoreCase = true)) &&
                    (!isAdmin || it.role == "Admin") // If admin, must match admin role. If regular, anyone can sign in.
        }

        // The match is only made current locally. No request is sent, and announce = false keeps
        // the login message off the server.
        if (match != null) {
            _currentUser.value = match
            addNotification("Successfully logged in as ${match.name}", announce = false)
            return true
        } else {
            // Admin sign-in only works for accounts that already hold the Admin role
            if (isAdmin) {
                return false
            }
            // Unknown sign-ins get a new temporary account
            val newId = System.currentTimeMillis().toString()
            val userName = if (target.contains("@")) target.substringBefore("@") else target
            val emailTxt = if (target.contains("@")) target else ""
            val phoneTxt = if (!target.contains("@")) target else ""
            
            val role = "User"
            val status = "Unverified"
            
            val newUser = UserProfile(
                id = newId,
                name = userName,
                email = emailTxt,
                phone = phoneTxt,
                role = role,
                isVerified = status
            )
            // Kept only locally, with nothing posted. The next successful syncData rebuilds the
            // directory from the server and drops this entry from it.
            _allUsers.value = _allUsers.value + newUser
            _currentUser.value = newUser
            addNotification("New temporary account created for ${newUser.name}", announce = false)
            return true
        }
    }

    /**
     * Creates a Pending account, signs it in and posts it. The id is the millisecond time as a
     * string, unlike the ten-character ids that addCommunityMember builds.
     */
    override fun register(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        gothram: String,
        houseNumber: String,
        street: String,
        village: String,
        mandal: String,
        district: String,
        state: String,
        pinNumber: String,
        fatherName: String,
        motherName: String,
        profilePic: String,
        motherParentsSurname: String,
        dob: String,
        aadhaar: String,
        occupation: String,
        gender: String,
        husbandName: String,
        fatherSurname: String,
        maritalStatus: String
    ): UserProfile {
        val userId = System.currentTimeMillis().toString()
        val fullName = "$firstName $lastName"
        // Example: "12", "Main Rd", "Konduru", "Kona", "Guntur", "AP", "522001" becomes "12, Main
        // Rd, Konduru, Kona, Guntur, AP - 522001". Empty parts still leave their commas.
        val fullAddress = "$houseNumber, $street, $village, $mandal, $district, $state - $pinNumber"
        
        val newUser = UserProfile(
            id = userId,
            name = fullName,
            email = email,
            phone = phone,
            firstName = firstName,
            lastName = lastName,
            gothram = gothram,
            houseNumber = houseNumber,
            street = street,
            village = village,
            mandal = mandal,
            district = district,
            state = state,
            pinNumber = pinNumber,
            address = fullAddress,
            occupation = occupation,
            gender = gender,
            isVerified = "Pending",
            fatherName = fatherName,
            motherName = motherName,
            profilePic = profilePic,
            motherParentsSurname = motherParentsSurname,
            dob = dob,
            aadhaar = aadhaar,
            husbandName = husbandName,
            fatherSurname = fatherSurname,
            maritalStatus = maritalStatus
        )
        _allUsers.value = _allUsers.value + newUser
        _currentUser.value = newUser
        // The local list and the current user are updated before the post is even queued, so a
        // failed post leaves the account local until the next sync replaces the list.
        postToServer("users", json.encodeToString(newUser))
        addNotification("Successfully registered! Profile set to pending verification.", announce = false)
        return newUser
    }

    /**
     * Replaces the user with the same id. If no user has that id, the list is unchanged but the
     * profile is still posted.
     */
    override fun updateProfile(profile: UserProfile) {
        _allUsers.value = _allUsers.value.map { if (it.id == profile.id) profile else it }
        if (_currentUser.value?.id == profile.id) {
            _currentUser.value = profile
        }
        postToServer("updateProfile", json.encodeToString(profile))
        addNotification("Your profile details have been updated.", announce = false)
    }

    /**
     * Turns the four-character sequence part of an id into a comparable number. All-digit
     * sequences keep their value ("0042" gives 42). Other sequences are read as base-62 digits in
     * the table order below and shifted down by the constant. Any length other than 4 gives 0, and
     * a character not in the table counts as digit 0.
     */
    private fun getSequenceRank(seq: String): Int {
        if (seq.length != 4) return 0
        if (seq.matches(Regex("^[0-9]{4}$"))) {
            return seq.toInt()
        }
        var rank = 0
        val chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        for (i in 0 until 4) {
            val c = seq[i]
            val idx = chars.indexOf(c).let { if (it == -1) 0 else it }
            rank = rank * 62 + idx
        }
        // Offset so alphanumeric sequences rank after the numeric ones
        return rank - 2373281
    }

    /**
     * Inverse of getSequenceRank. Ranks up to 9999 are zero-padded, so 42 gives "0042". For 10000,
     * adding the offset gives 2383281, whose base-62 digits are A, 0, 0, 1, so the result is
     * "A001", and getSequenceRank("A001") returns 10000. Exactly four digits are produced, and any
     * higher digit is dropped.
     */
    private fun rankToSequence(rank: Int): String {
        if (rank <= 9999) {
            return String.format("%04d", rank)
        }
        var remainder = rank + 2373281
        val chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        val sb = StringBuilder()
        for (i in 0 until 4) {
            sb.insert(0, chars[remainder % 62])
            remainder /= 62
        }
        return sb.toString()
    }

    /**
     * Builds a ten-character id from two surname letters, a four-character sequence one past the
     * highest in use, two father letters and two mother letters. The member is added as Verified
     * and is not made the current user.
     */
    override fun addCommunityMember(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        gothram: String,
        houseNumber: String,
        street: String,
        village: String,
        mandal: String,
        district: String,
        state: String,
        pinNumber: String,
        occupation: String,
        fatherName: String,
        motherName: String,
        profilePic: String,
        motherParentsSurname: String,
        dob: String,
        aadhaar: String,
        gender: String,
        husbandName: String,
        fatherSurname: String,
        maritalStatus: String
    ) {
        // Only ids of exactly 10 characters are scanned, and characters 2 to 5 are read as their
        // sequence. Millisecond ids from signIn and register have other lengths and are ignored.
        // With no qualifying id, maxRank stays 0 and the first sequence is "0001".
        var maxRank = 0
        for (user in _allUsers.value) {
            if (user.id.length == 10) {
                val seq = user.id.substring(2, 6)
                val rank = getSequenceRank(seq)
                if (rank > maxRank) maxRank = rank
            }
        }
        val newRank = maxRank + 1
        val seq = rankToSequence(newRank)
        
        // Keeps ASCII letters only, pads with X to at least two, takes two and uppercases them.
        // "O'Neil" gives "ON", "A" gives "AX" and "" gives "XX".
        val sName = lastName.replace(Regex("[^a-zA-Z]"), "").padEnd(2, 'X').take(2).uppercase()
        val fName = fatherName.replace(Regex("[^a-zA-Z]"), "").padEnd(2, 'X').take(2).uppercase()
        val mName = motherName.replace(Regex("[^a-zA-Z]"), "").padEnd(2, 'X').take(2).uppercase()
        
        // Example: lastName "Rao", highest existing rank 41, father "Venkatesh", mother "Laxmi"
        // gives "RA0042VELA". The id is built from the local list only, so a sequence taken on the
        // server but not yet synced can be reused.
        val newUserId = "${sName}${seq}${fName}${mName}"
        val fullName = "$firstName $lastName"
        val fullAddress = "$houseNumber, $street, $village, $mandal, $district, $state - $pinNumber"
        
        val newUser = UserProfile(
            id = newUserId,
            name = fullName,
            email = email,
            phone = phone,
            firstName = firstName,
            lastName = lastName,
            gothram = gothram,
            houseNumber = houseNumber,
            street = street,
            village = village,
            mandal = mandal,
            district = district,
            state = state,
            pinNumber = pinNumber,
            address = fullAddress,
            occupation = occupation,
            gender = gender,
            isVerified = "Verified",
            fatherName = fatherName,
            motherName = motherName,
            profilePic = profilePic,
            motherParentsSurname = motherParentsSurname,
            dob = dob,
            aadhaar = aadhaar,
            husbandName = husbandName,
            fatherSurname = fatherSurname,
            maritalStatus = maritalStatus
        )
        _allUsers.value = _allUsers.value + newUser
        postToServer("users", json.encodeToString(newUser))
        // Called without announce, so whether this message is also posted depends on the default
        // declared for addNotification.
        addNotification("Successfully registered community member: ${newUser.name}")
    }

    /**
     * Sets the user's status to "Verified" or "Rejected" and refreshes the current user if it is
     * the same account. An unknown id changes nothing locally, but the request is still posted.
     */
    override fun verifyUser(userId: String, approve: Boolean) {
        @Serializable
        data class VerifyReq(val userId: String, val approve: Boolean)

        _allUsers.value = _allUsers.value.map { user ->
            if (user.id == userId) {
                val updatedStatus = if (approve) "Verified" else "Rejected"
                val updatedUser = user.copy(isVerified = updatedStatus)
                // Set from inside the map so the signed-in user's status changes together with the
                // directory entry.
                if (_currentUser.value?.id == userId) {
                    _currentUser.value = updatedUser
                }
                updatedUser
            } else {
                user
            }
        }
        postToServer("verifyUser", json.encodeToString(VerifyReq(userId, approve)))
    }

    /**
     * Appends without checking for an existing profile with the same id, then posts and notifies.
     */
    override fun registerMatrimonyProfile(profile: MatrimonyProfile) {
        _matrimonyProfiles.value = _matrimonyProfiles.value + profile
        postToServer("matrimony", json.encodeToString(profile))
        addNotification("New matrimony profile registered for ${profile.name} (${profile.relation}).")
    }

    /**
     * Sends the request only. Nothing local changes until a later syncData brings back the
     * server's matrimonyInterests.
     */
    override fun sendMatrimonyInterest(fromUserId: String, toUserId: String, profileId: String) {
        @Serializable
        data class InterestReq(val fromUserId: String, val toUserId: String, val profileId: String)

        postToServer("matrimony/interest", json.encodeToString(InterestReq(fromUserId, toUserId, profileId)))
    }

    /**
     * Sends only the interest id, with no local update. The result appears in matrimonyInterests
     * after the next successful sync.
     */
    override fun requestInterestPhoneNumber(interestId: String) {
        @Serializable
        data class RequestReq(val interestId: String)

        postToServer("matrimony/requestPhone", json.encodeToString(RequestReq(interestId)))
    }

    /**
     * Posts the approve or decline decision for the given interest. Local state waits for the next
     * sync.
     */
    override fun approveInterestPhoneNumber(interestId: String, approve: Boolean) {
        @Serializable
        data class ApproveReq(val interestId: String, val approve: Boolean)

        postToServer("matrimony/approvePhone", json.encodeToString(ApproveReq(interestId, approve)))
    }

    /**
     * Posts whether the profile is shared for this interest. Like the other interest calls, it
     * leaves local lists untouched.
     */
    override fun shareMatrimonyProfile(interestId: String, share: Boolean) {
        @Serializable
        data class ShareReq(val interestId: String, val share: Boolean)

        postToServer("matrimony/shareProfile", json.encodeToString(ShareReq(interestId, share)))
    }

    /**
     * Inserts at the front, then removes the oldest entry once there are more than 20. Adding to a
     * list of 20 leaves 20 with the newest first. The message is posted to "announcements" only
     * when announce is true.
     */
    override fun addNotification(message: String, announce: Boolean) {
        @Serializable
        data class AnnounceReq(val message: String)

        val current = _notifications.value.toMutableList()
        current.add(0, message)
        if (current.size > 20) current.removeLast()
        _notifications.value = current
        if (announce) postToServer("announcements", json.encodeToString(AnnounceReq(message)))
    }

    /**
     * Clears only the signed-in user. Requests already queued on serverLane still run.
     */
    override fun logout() {
        _currentUser.value = null
    }

    /**
     * Appends even if the same string is already present, then posts it.
     */
    override fun addCarouselImage(url: String) {
        @Serializable
        data class BannerReq(val url: String)

        _carouselImages.value = _carouselImages.value + url
        postToServer("banners", json.encodeToString(BannerReq(url)))
    }

    /**
     * The DELETE request runs later on serverLane, and the local list is filtered right away. On a
     * 200 answer, syncData queues a fresh fetch behind this coroutine so the list matches the
     * server. On failure, the stack trace is printed and the local removal stays.
     */
    override fun removeCarouselImage(url: String) {
        CoroutineScope(serverLane).launch {
            @Serializable
            data class BannerReq(val url: String)

            try {
                val body = json.encodeToString(BannerReq(url))
                val remoteUrl = URL("${serverUrl()}/api/banners")
                val conn = remoteUrl.openConnection() as HttpURLConnection
                conn.requestMethod = "DELETE"
                conn.connectTimeout = 2000
                conn.readTimeout = 2000
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                val os = conn.outputStream
                os.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                val responseCode = conn.responseCode
                if (responseCode == 200) {
                    syncData()
                }
                conn.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Removes every entry equal to url, not just the first. Because launch returns at once,
        // this runs before the DELETE is sent.
        _carouselImages.value = _carouselImages.value.filter { it != url }
    }

    /**
     * Copies the new payment and bank details into the cause with this id and keeps its id and
     * name. An unknown id leaves the list unchanged, but the request is still posted.
     */
    override fun updateFundingCause(causeId: String, upiId: String, qrCodeUri: String, bankName: String, accountNumber: String, bankIfsc: String, accountHolder: String) {
        @Serializable
        data class FundingReq(
            val causeId: String,
            val upiId: String,
            val qrCodeUri: String,
            val bankName: String,
            val accountNumber: String,
            val bankIfsc: String,
            val accountHolder: String
        )

        _fundingCauses.value = _fundingCauses.value.map { cause ->
            if (cause.id == causeId) {
                cause.copy(
                    upiId = upiId,
                    qrCodeUri = qrCodeUri,
                    bankName = bankName,
                    accountNumber = accountNumber,
                    bankIfsc = bankIfsc,
                    accountHolder = accountHolder
                )
            } else cause
        }
        postToServer("funding", json.encodeToString(FundingReq(causeId, upiId, qrCodeUri, bankName, accountNumber, bankIfsc, accountHolder)))
    }

    // Now, as an ISO 8601 UTC timestamp
    private fun utcTimestamp(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    /**
     * Adds the donation locally with a "don_" millisecond id and a UTC timestamp, then posts it.
     * The request body carries no id or timestamp. It does carry the resolved date, so a blank
     * date reaches the server as today's date.
     */
    override fun addDonation(donorName: String, amount: Double, causeId: String, paymentMode: String, transactionRef: String, bankName: String, date: String, ifsc: String) {
        @Serializable
        data class DonationReq(
            val donorName: String,
            val amount: Double,
            val causeId: String,
            val paymentMode: String,
            val transactionRef: String,
            val bankName: String,
            val date: String,
            val ifsc: String
        )

        // A blank date is filled with today in the device's default time zone, while timestamp is
        // in UTC, so the two can fall on different days near midnight.
        val newDonation = Donation(
            id = "don_${System.currentTimeMillis()}",
            donorName = donorName,
            amount = amount,
            causeId = causeId,
            timestamp = utcTimestamp(),
            paymentMode = paymentMode,
            transactionRef = transactionRef,
            bankName = bankName,
            date = if (date.isBlank()) SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) else date,
            ifsc = ifsc
        )
        _donations.value = _donations.value + newDonation
        postToServer("donations", json.encodeToString(DonationReq(donorName, amount, causeId, paymentMode, transactionRef, bankName, newDonation.date, ifsc)))
        
        // The amount uses Double's toString, so 500 shows as "₹500.0". The message stays local
        // because it is added directly instead of through addNotification with announce.
        val msg = "Namaste! $donorName donated ₹$amount."
        val currentNotifs = _notifications.value.toMutableList()
        currentNotifs.add(0, msg)
        if (currentNotifs.size > 20) currentNotifs.removeLast()
        _notifications.value = currentNotifs
    }

    /**
     * Works like addDonation, with an "exp_" id and a UTC timestamp kept local. The request
     * carries the resolved date.
     */
    override fun addExpenditure(causeId: String, description: String, amount: Double, date: String, paymentMode: String, checkNumber: String, transferId: String, receiptImage: String, ifsc: String) {
        @Serializable
        data class ExpenditureReq(
            val causeId: String,
            val description: String,
            val amount: Double,
            val date: String,
            val paymentMode: String,
            val checkNumber: String,
            val transferId: String,
            val receiptImage: String,
            val ifsc: String
        )

        val newExp = Expenditure(
            id = "exp_${System.currentTimeMillis()}",
            causeId = causeId,
            description = description,
            amount = amount,
            timestamp = utcTimestamp(),
            date = if (date.isBlank()) SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) else date,
            paymentMode = paymentMode,
            checkNumber = checkNumber,
            transferId = transferId,
            receiptImage = receiptImage,
            ifsc = ifsc
        )
        _expenditures.value = _expenditures.value + newExp
        postToServer("expenditures", json.encodeToString(ExpenditureReq(causeId, description, amount, newExp.date, paymentMode, checkNumber, transferId, receiptImage, ifsc)))
        
        val cause = _fundingCauses.value.find { it.id == causeId }
        // A cause id not in the list falls back to the word "Fund" in the message.
        val msg = "Admin recorded expenditure of ₹$amount for ${cause?.name ?: "Fund"} - \"$description\"."
        val currentNotifs = _notifications.value.toMutableList()
        currentNotifs.add(0, msg)
        if (currentNotifs.size > 20) currentNotifs.removeLast()
        _notifications.value = currentNotifs
    }

    /**
     * The initial status depends on the poster. An Admin, or a blank poster id, gets "Approved".
     * Any other id gets "Pending", including an id not found in the local list, because then
     * poster is null.
     */
    override fun addJobOpportunity(title: String, company: String, location: String, salary: String, qualification: String, description: String, contact: String, postedByUserId: String) {
        @Serializable
        data class JobOpportunityReq(
            val title: String,
            val company: String,
            val location: String,
            val salary: String,
            val qualification: String,
            val description: String,
            val contact: String,
            val postedByUserId: String
        )

        val poster = _allUsers.value.find { it.id == postedByUserId }
        val initialStatus = if (poster?.role == "Admin" || postedByUserId.isBlank()) "Approved" else "Pending"
        
        val newJob = JobOpportunity(
            id = "job_${System.currentTimeMillis()}",
            title = title,
            company = company,
            location = location,
            qualification = qualification,
            salary = salary,
            description = description,
            contact = contact,
            status = initialStatus,
            postedAt = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        )
        // The local job gets a "job_" millisecond id and today's local date. The request carries
        // neither value, only the fields and the poster id.
        _jobs.value = _jobs.value + newJob
        postToServer("jobs", json.encodeToString(JobOpportunityReq(title, company, location, salary, qualification, description, contact, postedByUserId)))
        
        val msg = if (initialStatus == "Approved") {
            "New job opportunity: \"$title\" posted by $company."
        } else {
            "New job submission: \"$title\" from $company (Pending Admin Approval)."
        }
        val currentNotifs = _notifications.value.toMutableList()
        currentNotifs.add(0, msg)
        if (currentNotifs.size > 20) currentNotifs.removeLast()
        _notifications.value = currentNotifs
    }

    /**
     * The job is looked up before the map so that its title and company are still available for
     * the message. An unknown id changes no job and adds no message, but the request is still
     * posted.
     */
    override fun verifyJobOpportunity(jobId: String, approve: Boolean) {
        @Serializable
        data class VerifyJobReq(val jobId: String, val approve: Boolean)

        val targetJob = _jobs.value.find { it.id == jobId }
        _jobs.value = _jobs.value.map { job ->
            if (job.id == jobId) {
                job.copy(status = if (approve) "Approved" else "Rejected")
            } else job
        }
        postToServer("verifyJob", json.encodeToString(VerifyJobReq(jobId, approve)))
        if (targetJob != null) {
            val msg = "Admin ${if (approve) "APPROVED" else "REJECTED"} job opportunity \"${targetJob.title}\" at ${targetJob.company}."
            val currentNotifs = _notifications.value.toMutableList()
            currentNotifs.add(0, msg)
            if (currentNotifs.size > 20) currentNotifs.removeLast()
            _notifications.value = currentNotifs
        }
    }

    /**
     * The delete request goes through the module-level deleteJobOpportunity(jobId, repository)
     * overload on serverLane. The local removal and message below run at once without waiting for
     * it.
     */
    override fun deleteJobOpportunity(jobId: String) {
        CoroutineScope(serverLane).launch {
            deleteJobOpportunity(jobId, this@DefaultDataRepository)
        }
        val targetJob = _jobs.value.find { it.id == jobId }
        _jobs.value = _jobs.value.filter { it.id != jobId }
        // The message is added only if the job existed locally, and it stays local with no
        // announcement.
        targetJob?.let {
            val currentNotifs = _notifications.value.toMutableList()
            currentNotifs.add(0, "Job opportunity \"${it.title}\" at ${it.company} removed.")
            if (currentNotifs.size > 20) currentNotifs.removeLast()
            _notifications.value = currentNotifs
        }
    }
}
