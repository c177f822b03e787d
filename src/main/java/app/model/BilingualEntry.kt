package app.model

/** A catalogue entry with a Chinese name and its English name (Career, Personality). */
interface BilingualEntry {
    val name: String
    val name_en: String
}
