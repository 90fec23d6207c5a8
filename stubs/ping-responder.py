#!/usr/bin/env python3
# Stands in for the distance to the VPN servers: answers ICMP echo requests on a raw socket after
# 20 ms times the last byte of the address pinged (127.0.0.2 -> 40 ms, 127.0.0.3 -> 60 ms).
# Runs in the private network namespace of stubs/netns-run.sh, where the kernel's own echo reply
# is off (net.ipv4.icmp_echo_ignore_all=1). Prints "ready" once it listens.
import socket
import struct
import threading


def checksum(data):
    data += b"\0" * (len(data) % 2)
    total = sum(struct.unpack("!%dH" % (len(data) // 2), data))
    total = (total & 0xFFFF) + (total >> 16)
    return ~(total + (total >> 16)) & 0xFFFF


def reply(source, target, icmp):
    # Type 0 (echo reply), same id, sequence and payload, sent from the address that was pinged.
    packet = b"\0\0\0\0" + icmp[4:]
    packet = packet[:2] + struct.pack("!H", checksum(packet)) + packet[4:]
    with socket.socket(socket.AF_INET, socket.SOCK_RAW, socket.IPPROTO_ICMP) as out:
        out.bind((target, 0))
        out.sendto(packet, (source, 0))


listener = socket.socket(socket.AF_INET, socket.SOCK_RAW, socket.IPPROTO_ICMP)
print("ready", flush=True)
while True:
    packet, (source, _) = listener.recvfrom(65535)
    header = (packet[0] & 0x0F) * 4
    if packet[header] == 8:  # echo request
        target = socket.inet_ntoa(packet[16:20])
        delay = 0.02 * int(target.split(".")[3])
        threading.Timer(delay, reply, (source, target, packet[header:])).start()
