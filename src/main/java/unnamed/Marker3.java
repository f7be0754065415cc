package unnamed;

// Marker interface
interface Marker3 {
}
