#!/bin/bash
# Stands in for the network between this machine and the VPN servers: runs CMD... in a private
# network namespace (no way out: Maven must run offline, -o) where lo is up, 127.0.0.0/8 is all
# loopback, the kernel's echo reply is off and stubs/ping-responder.py answers pings after a delay.
# Usage: stubs/netns-run.sh CMD...
if [ -z "$NETNS_RUN_INSIDE" ]; then
    exec env NETNS_RUN_INSIDE=1 unshare -n "$0" "$@"
fi
ip link set lo up
sysctl -qw net.ipv4.icmp_echo_ignore_all=1
exec 3< <(exec python3 "$(dirname "$0")/ping-responder.py")
responder=$!
trap 'kill $responder' EXIT
read -r _ <&3
"$@"
