package app.ui

/** Whether an [Avatar] stands for a business (square shape) or a person (round shape). */
enum class PartyType { BUSINESS, PERSON }
